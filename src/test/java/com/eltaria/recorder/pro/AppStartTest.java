package com.eltaria.recorder.pro;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.eltaria.recorder.pro.service.AlarmReciver;
import com.eltaria.recorder.pro.service.RecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.model.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // The manifest's Application sets up the shared parts, starts the recorder and its upkeep.
    @Test
    public void applicationStartSetsUpTheContextsStartsTheRecorderAndSchedulesUpkeep() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        assertSame(app, AppContextHolder.getAppContext());
        List<String> started = new ArrayList<String>();
        // Counts both the services started directly and the components that scheduled alarms will
        // fire, because the upkeep is started through an alarm.
        for (Intent service : shadowOf(app).getAllStartedServices()) {
            started.add(service.getComponent().getClassName());
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // The intent kept by the alarm's PendingIntent names the component that will receive
            // it.
            started.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        // The message lists every class found, so a failure shows what did start.
        assertTrue(started.toString(), started.contains(RecordService.class.getName()) && started.contains(AlarmReciver.class.getName()));
    }
}
