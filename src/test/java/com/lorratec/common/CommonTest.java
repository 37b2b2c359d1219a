package com.lorratec.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

// Common, started the way the app starts it, watches which app is in front.
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> tops = new ArrayList<String>();

    private void waitForTops(int count) throws InterruptedException {
        // This allows at most 100 rounds: 2 s of real time and 10 s of test clock.
        for (int i = 0; i < 100 && tops.size() < count; i++) {
            // the checker's next run waits on the (test) clock
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void moveToFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The foreground event is dated 100 ms before now, not in the future.
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis() - 100, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    @Test
    public void broadcastsAppTopWhenTheFrontAppChanges() throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tops.add(intent.getStringExtra("from") + ">" + intent.getStringExtra("to"));
            }
        }, new IntentFilter(Common.actionAppTop));
        // The first app is in front before the service starts, so the first broadcast's "from" is
        // null.
        moveToFront("com.other.first");

        // the start request MyApp made
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(Common.class.getName(), start.getComponent().getClassName());
        // The service is built separately and receives the recorded start intent through
        // startCommand.
        ServiceController<Common> service = Robolectric.buildService(Common.class).create();
        service.withIntent(start).startCommand(0, 1);
        waitForTops(1);
        moveToFront("com.other.second");
        waitForTops(2);
        service.destroy();

        // Each entry is from>to; the change to the second app reports the first as "from".
        assertEquals("[null>com.other.first, com.other.first>com.other.second]", tops.toString());
    }
}
