package com.lorratec.lock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.lorratec.lock.activity.LockActivity;

import app.model.AppLog;
import app.model.AppPrefs;
import app.model.AppUtils;
import app.model.LockScreenView;
import app.model.LockScreenWindow;
import app.model.ManufacturerUtils;
import app.model.NetworkState;

/**
 * The lock SDK's driver, started by AppContext.start. Screen-off broadcasts can only be received
 * by a registered receiver, so this service holds one for as long as the process lives:
 * screen-off shows the lock (when the smart locker is on), a Wi-Fi connection offers the Wi-Fi
 * screen, and a call keeps the lock out of the way.
 */
public class LockService extends Service {

    /**
     * Kept in a field so the instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onScreenOff();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // The sticky copy delivered on registering is not a new connection.
                if (!isInitialStickyBroadcast() && NetworkState.isWifiAvailable()) {
                    LockScreenView.getInstance().jumpWifi();
                }
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                // EXTRA_STATE may be null. Anything other than IDLE, null included, counts as a
                // call.
                onCallStateChanged(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Registered once per service instance. onStartCommand does not register again, so
        // repeated starts from the alarm add no second receiver.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates the service after killing it and passes a null intent. That does no
        // harm here because the intent is ignored.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps the receiver from outliving the service.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The lock shows only when both the server (lockConfig.function_open) and the user's smart
     * locker switch allow it, and never during a call: the screen also goes off when the phone
     * is held to the ear. A lock already up is refreshed instead.
     */
    private void onScreenOff() {
        LockScreenView lockScreenView = LockScreenView.getInstance();
        if (!AppUtils.isLockFunctionOpen() || !AppPrefs.getInstance().isLockOpen() || lockScreenView.isSuppressed()) {
            AppLog.info(" lock off, or a call is on: not shown");
            return;
        }
        if (lockScreenView.hasLockShowing()) {
            lockScreenView.refresh(false);
        } else if (ManufacturerUtils.isChineseOem()) {
            // These systems keep overlay windows off the keyguard, so the lock is an activity
            // there; dismissLock and hasLockShowing take the same split.
            Intent intent = new Intent(this, LockActivity.class);
            // Needed because this starts an activity from a Service context, which has no task of
            // its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            LockScreenWindow.getInstance().show();
        }
    }

    /**
     * A ringing or active call takes the lock down without opening anything after it;
     * dismissLock checks the same flag.
     */
    private void onCallStateChanged(String state) {
        LockScreenView lockScreenView = LockScreenView.getInstance();
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Only IDLE lifts the suppression. Hanging up does not bring the lock back; it shows
            // at the next screen-off.
            lockScreenView.setSuppressed(false);
        } else {
            lockScreenView.setSuppressed(true);
            if (lockScreenView.hasLockShowing()) {
                lockScreenView.dismissLock();
            }
        }
    }
}
