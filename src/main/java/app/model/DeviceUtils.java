package app.model;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Device facts for the ad requests, the recorder service and the lock-screen service.
 */
public class DeviceUtils {

    public static String getUserAgent(Context context) {
        return UserAgentProvider.getUserAgent(context);
    }

    /**
     * The advertising id, or null; blocks, so never call it on the main thread.
     */
    public static String getGaid(Context context) {
        return AdvertisingIdClient2.getAdvertisingId(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Null when the phone-state permission is missing.
     */
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Same as getImei: a SecurityException from the lookup ends in null.
     */
    public static String getImsi(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * "wifi", "mobile" and so on (the connection's type name in lower case), or null when offline.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that exists but is not yet connected also gives null, as when offline.
        return info != null && info.isConnected() ? info.getTypeName().toLowerCase() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Same test as getNetworkType, so the two always agree on being offline.
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * Name of the process this code runs in, so that ads can be limited to some processes.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both end in null.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            // Matched by pid, so each process finds its own entry.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isScreenOn();
    }

    public static boolean getScreenState(Context context) {
        return isScreenOn(context);
    }

    public static boolean getKeyguardLockState(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardLocked is called only from API 16 (Jelly Bean); older systems always report
        // false.
        return km != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && km.isKeyguardLocked();
    }

    public static boolean getKeyguardSecureState(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardSecure is called only from API 16; older systems always report false.
        return km != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && km.isKeyguardSecure();
    }

    public static boolean getKeyguardRestrictedInputModeState(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // No API check here, unlike the two methods above.
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    /**
     * A receiver that is not registered is ignored, so callers may unregister unconditionally.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Returns the filter it was given so calls can be chained; no actions leaves it unchanged.
     */
    public static IntentFilter addActions(IntentFilter filter, String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    /**
     * Package of the app in front. With a UsageStatsManager (API 21+, usage access granted) it is
     * the last app moved to the foreground in the past minute; otherwise the top task's package,
     * which newer systems only report for this app's own tasks. Null when unknown.
     */
    public static String getTopPackageName(ActivityManager activityManager, Object usageStatsManager) {
        // The cast below is only reached on API 21+, so on older systems usageStatsManager may be
        // any object or null.
        if (usageStatsManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long now = System.currentTimeMillis();
            // 60 * 1000 ms is one minute; an app brought forward earlier than that is not seen,
            // and the task list answers instead.
            UsageEvents events = ((UsageStatsManager) usageStatsManager).queryEvents(now - 60 * 1000, now);
            String top = null;
            // One Event object is reused for every event read.
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                // Each later foreground move overwrites top, so the last one read wins.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    top = event.getPackageName();
                }
            }
            // No foreground move in the window falls through to the task list.
            if (top != null) {
                return top;
            }
        }
        // A SecurityException from the task list ends in null, like any other miss.
        try {
            // Only the topmost task is asked for.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } catch (SecurityException e) {
        }
        return null;
    }

    public static boolean hasCallLogPermission(Context context) {
        // Checked for this process and uid, so it reflects this app's own grant.
        return context.checkPermission(Manifest.permission.READ_CALL_LOG, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
