package com.eltaria.recorder.pro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.BlackNumberBean;
import com.eltaria.recorder.pro.bean.CallLogBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.mainscreen.activity.AudioPlayActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.CallFinishActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.MainActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.MissedCallActivity;
import com.eltaria.recorder.pro.modules.pro.activity.ProActivity;
import com.eltaria.recorder.pro.modules.settings.activity.NotesActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import app.model.RecorderConstants;
import app.model.BlackNumberDbManager;
import app.model.CallRecorder;
import app.model.ContactNumberDbManager;
import app.model.NotesFloatWindow;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.RecordDbHelper;

// Calls reach the RecordService that MyApp started as Android's broadcasts.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordServiceTest.AudioWritingRecorder.class)
public class RecordServiceTest {

    // The host's part of a recording: the audio file a device's recorder writes once started.
    @Implements(MediaRecorder.class)
    public static class AudioWritingRecorder extends ShadowMediaRecorder {
        /**
         * Static, so it is shared by every recorder and kept between tests. Only broken is reset
         * before each test.
         */
        static int source;
        static boolean broken;

        @Implementation
        protected void start() {
            // Throws before the base start, so a broken recorder writes no file.
            if (broken) {
                throw new IllegalStateException("no audio");
            }
            super.start();
            source = getAudioSource();
            try {
                // An empty file at the output path is enough for the checks that the audio exists.
                new File(getOutputPath()).createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Indexed by the TelephonyManager call-state constants: IDLE 0, RINGING 1, OFFHOOK 2.
     */
    private static final String[] STATES = {TelephonyManager.EXTRA_STATE_IDLE,
            TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK};

    private final Application app = RuntimeEnvironment.getApplication();
    private RecordService service;

    @Before
    public void startTheAppsService() throws Exception {
        // Grants every permission the manifest requests, so permission checks do not stop the
        // service.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // singletons left by an earlier test hold its closed database and state
        for (Class<?> c : new Class<?>[]{RecordDao.class, RecordDbHelper.class, CallRecorder.class, NotesFloatWindow.class}) {
            // CallRecorder keeps its singleton in "mInstance", the others in "instance".
            ReflectionHelpers.setStaticField(c, c == CallRecorder.class ? "mInstance" : "instance", null);
        }
        ReflectionHelpers.setStaticField(BlackNumberDbManager.class, "blackNumberDbManager", null);
        ReflectionHelpers.setStaticField(ContactNumberDbManager.class, "blackNumberDbManager", null);
        AudioWritingRecorder.broken = false;
        // Skips the other services the app started until RecordService's start is found. With none
        // found, the loop fails on null.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(RecordService.class.getName()));
        service = Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1).get();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void state(int callState, String incomingNumber) {
        // The state is set before the broadcast, so a receiver that asks TelephonyManager sees the
        // same state as the extra.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState);
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, STATES[callState])
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber));
    }

    /**
     * The dialled number is broadcast before off-hook, as on a device. The off-hook broadcast
     * carries no number.
     */
    private void outgoingCall(String number) {
        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        state(TelephonyManager.CALL_STATE_OFFHOOK, null);
    }

    private void incomingCall(String number) {
        state(TelephonyManager.CALL_STATE_RINGING, number);
        state(TelephonyManager.CALL_STATE_OFFHOOK, number);
    }

    private List<RecordBean> rows() {
        return RecordDao.getInstance(app).getCachedRecords(100, 0);
    }

    private List<Intent> started(Class<?> activity) {
        List<Intent> found = new ArrayList<Intent>();
        // Drains every started activity, so a later call sees only activities started after this
        // one. Those of other classes are dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(activity.getName())) {
                found.add(i);
            }
        }
        return found;
    }

    private ImageView notesIcon() {
        // The first ImageView in the window manager is taken as the floating notes icon. It is
        // null when none is shown.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof ImageView) {
                return (ImageView) view;
            }
        }
        return null;
    }

    @Test
    public void outgoingCallIsSavedAndShownOnTheCallFinishScreen() {
        Prefs.putInt("audio_source_type", 1);
        outgoingCall("555 0100");
        assertEquals(MediaRecorder.AudioSource.MIC, AudioWritingRecorder.source);
        assertNotNull(notesIcon());
        // the call lasts 15 s
        ((RecordBean) ReflectionHelpers.getField(service, "recordBean")).recordTime -= 15000;
        state(TelephonyManager.CALL_STATE_IDLE, null);

        assertNull(notesIcon());
        RecordBean row = rows().get(0);
        assertEquals(1, rows().size());
        assertEquals("555 0100", row.phoneNumber);
        assertEquals(0, row.recordType);
        assertTrue(row.recordInterval >= 15000);
        File audio = new File(RecorderConstants.recordDirPath + row.sessionId + ".cr");
        assertTrue(audio.exists());
        assertTrue(ShadowLog.getLogsForTag("event").toString().contains("voice_call"));

        Intent finish = started(CallFinishActivity.class).get(0);
        CallFinishActivity screen = Robolectric.buildActivity(CallFinishActivity.class, finish).setup().get();
        assertEquals("555 0100", ((TextView) screen.findViewById(R.id.dn)).getText().toString());
        assertNotNull("the call-finish ad", screen.findViewById(R.id.nu));
        // The call was moved back 15 s, so the duration ends in ":15".
        assertTrue(((TextView) screen.findViewById(R.id.dq)).getText().toString().endsWith(":15"));
        // e5 marks the row featured. e7 deletes both the row and its audio file.
        screen.findViewById(R.id.e5).performClick();
        assertEquals(1, RecordDao.getInstance(app).findRecordBySession(row.sessionId).isFeatured);
        screen.findViewById(R.id.e7).performClick();
        assertTrue(rows().isEmpty());
        assertFalse(audio.exists());
    }

    @Test
    public void callOfAnHourShowsItsHoursOnTheCallFinishScreen() {
        outgoingCall("5550108");
        state(TelephonyManager.CALL_STATE_IDLE, null);
        Intent finish = started(CallFinishActivity.class).get(0);
        // the call lasted 1 h 0 min 15 s (set exactly: the service times it by the wall clock)
        ((RecordBean) finish.getSerializableExtra("put_end_call_recordbean")).recordInterval = 3615000;
        CallFinishActivity screen = Robolectric.buildActivity(CallFinishActivity.class, finish).setup().get();
        assertEquals("1:00:15", ((TextView) screen.findViewById(R.id.dq)).getText().toString());
    }

    @Test
    public void notesIconOpensTheNotesScreenWhoseNoteIsSavedWithTheCall() {
        outgoingCall("5550101");
        notesIcon().performClick();
        Intent notes = started(NotesActivity.class).get(0);
        assertNull(notesIcon());
        NotesActivity screen = Robolectric.buildActivity(NotesActivity.class, notes).setup().get();
        ((EditText) screen.findViewById(R.id.notes_edit)).setText("ask about the invoice");
        screen.findViewById(R.id.notes_save).performClick();
        // The note is saved before the call ends, so the row written at idle carries it.
        state(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals("ask about the invoice", rows().get(0).notes);
    }

    @Test
    public void callFinishScreenSendsSharingWithoutProToTheProScreenAndPlaysTheCall() {
        outgoingCall("5550107");
        ((RecordBean) ReflectionHelpers.getField(service, "recordBean")).recordTime -= 15000;
        state(TelephonyManager.CALL_STATE_IDLE, null);
        CallFinishActivity screen = Robolectric.buildActivity(CallFinishActivity.class, started(CallFinishActivity.class).get(0)).setup().get();
        screen.findViewById(R.id.e3).performClick();
        assertEquals(1, started(ProActivity.class).size());
        screen.findViewById(R.id.e4).performClick();
        List<RecordBean> played = (List<RecordBean>) started(AudioPlayActivity.class).get(0).getSerializableExtra("to_play_activity_recordbean");
        assertEquals(rows().get(0).sessionId, played.get(0).sessionId);
    }

    @Test
    public void ignoredNumberIsNotRecorded() {
        BlackNumberBean ignored = new BlackNumberBean();
        ignored.number = "+15550102";
        BlackNumberDbManager.getInstance(app).saveBlackNumber(ignored);
        // The stored number has no spaces and the caller's has some. It must still match, so no
        // row and no missed-call screen.
        incomingCall("+1 555 0102");
        state(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(rows().isEmpty());
        assertTrue(started(MissedCallActivity.class).isEmpty());
    }

    @Test
    public void callWithoutANumberIsNotSavedUnderThePreviousCallersNumber() {
        incomingCall("+1 555 0111");
        state(TelephonyManager.CALL_STATE_IDLE, null);
        // The second call has no number, so it must not become a second row under +1 555 0111.
        incomingCall(null);
        state(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(1, rows().size());
    }

    @Test
    public void autoRecordOffRecordsNothing() {
        Prefs.putBoolean("is_auto_record_enabled", false);
        outgoingCall("5550103");
        state(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(rows().isEmpty());
        assertNull(notesIcon());
    }

    @Test
    public void recorderThatFailsToStartStartsNoSession() {
        AudioWritingRecorder.broken = true;
        outgoingCall("5550104");
        assertNull(notesIcon());
        state(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(rows().isEmpty());
    }

    @Test
    public void unansweredCallShowsTheMissedCallScreenOnce() {
        state(TelephonyManager.CALL_STATE_RINGING, "5550105");
        state(TelephonyManager.CALL_STATE_IDLE, null);
        // A repeated idle must not show the missed-call screen again.
        state(TelephonyManager.CALL_STATE_IDLE, null);
        List<Intent> shown = started(MissedCallActivity.class);
        assertEquals(1, shown.size());
        List<CallLogBean> calls = (List<CallLogBean>) shown.get(0).getSerializableExtra("missed_call_data");
        assertEquals("5550105", calls.get(0).number);
        MissedCallActivity screen = Robolectric.buildActivity(MissedCallActivity.class, shown.get(0)).setup().get();
        assertEquals("1 MISSED CALL", ((TextView) screen.findViewById(R.id.hm)).getText().toString());
        assertNotNull("the missed-call ad", screen.findViewById(R.id.nu));
        // the row's phone icon offers the call as the row does
        screen.findViewById(R.id.qj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.p_).performClick();
        assertEquals("tel:5550105", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsBroadcastOpensTheMainDrawer() {
        send(new Intent(RecorderConstants.settingsAction));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class).get(0)).setup().get();
        assertTrue(((DrawerLayout) main.findViewById(R.id.hf)).isDrawerOpen(main.findViewById(R.id.mt)));
    }

    @Test
    public void alarmWithThirtyDaysDeletesOnlyOlderRecords() throws Exception {
        // day is a long, so age * day is long. 31 days is 2678400000 ms, beyond Integer.MAX_VALUE.
        long day = 24L * 60 * 60 * 1000;
        for (int age : new int[]{1, 29, 31}) {
            RecordBean r = new RecordBean();
            r.sessionId = "age" + age;
            r.phoneNumber = "5550106";
            r.recordTime = System.currentTimeMillis() - age * day;
            RecordDao.getInstance(app).saveRecord(r);
        }
        // With 30 days, only the 31-day-old row is removed.
        Prefs.putInt("record_settings_type", 30);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm upkeep = null;
        // The alarm is picked by its action. If none matches, upkeep stays null and fireAlarm
        // fails.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if ("com.auto.call.record.alarm.recorder".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                upkeep = alarm;
            }
        }
        alarms.fireAlarm(upkeep);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 100 × 20 ms = 2 s for refresh_data_type after the alarm's work.
        for (int i = 0; i < 100 && !Prefs.getBoolean("refresh_data_type", false); i++) {
            Thread.sleep(20);
        }
        assertEquals(2, rows().size());
        // The 1-day-old row comes first and the 29-day-old row second.
        assertEquals("age29", rows().get(1).sessionId);
    }
}
