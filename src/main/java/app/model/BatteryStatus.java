package app.model;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery state for the lock screen, read from the sticky ACTION_BATTERY_CHANGED broadcast, so no
 * receiver has to be running.
 */
public class BatteryStatus {

    private static Intent readBatteryIntent() {
        // With a null receiver nothing is registered and the last sticky broadcast is returned, so
        // nothing has to be unregistered.
        return AppContext.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Charging or full while plugged in. Before any battery broadcast this is false.
     */
    public static boolean isCharging() {
        Intent intent = readBatteryIntent();
        if (intent == null) {
            return false;
        }
        // The extra defaults to -1 when missing, which counts as not charging.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Level in percent, 0 to 100; 0 before any battery broadcast.
     */
    public static int getBatteryLevel() {
        Intent intent = readBatteryIntent();
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The scale need not be 100: level 150 of scale 300 gives 50. A scale of 0 would divide by
        // zero, so the raw level is returned.
        return scale > 0 ? level * 100 / scale : level;
    }
}
