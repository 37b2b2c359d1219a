package app.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

/**
 * The broadcasts the lock screen follows while it is up: the clock each minute, battery level and
 * charger, and network changes. createLockView registers them and dismissLock unregisters them.
 */
public class ReceiverManager {
    private static ReceiverManager instance;
    /**
     * Guards against registering twice, and against unregistering a receiver that was never
     * registered, which throws IllegalArgumentException.
     */
    private boolean registered;

    private ReceiverManager() {
    }

    public static ReceiverManager getInstance() {
        if (instance == null) {
            instance = new ReceiverManager();
        }
        return instance;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LockScreenView lockScreenView = LockScreenView.getInstance();
            String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
                lockScreenView.updateTime();
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Percent is level * 100 / scale, so level 50 of scale 200 gives 25. A scale of 0
                // or less passes the level through unchanged.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                lockScreenView.onBatteryChanged(scale > 0 ? level * 100 / scale : level);
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                lockScreenView.showLock(true, false);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                lockScreenView.showLock(false, false);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                lockScreenView.updateAdVisibility();
                lockScreenView.refreshWifiText();
            }
        }
    };

    public void registerReceivers() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // TIME_TICK and BATTERY_CHANGED are delivered only to receivers registered in code, like
        // this one.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // BATTERY_CHANGED is sticky, so registering delivers the last value at once and the
        // battery shows without waiting.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppContext.getContext().registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregisterReceivers() {
        if (!registered) {
            return;
        }
        AppContext.getContext().unregisterReceiver(receiver);
        registered = false;
    }
}
