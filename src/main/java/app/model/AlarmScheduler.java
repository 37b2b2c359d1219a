/*
 * Keeps one repeating broadcast alarm for AlarmReciver registered with AlarmManager. scheduleAlarm
 * first probes for an existing PendingIntent built from the same intent and request code 1, and
 * only when none exists creates one and starts a two-hour repeat, so later calls leave a running
 * schedule alone.
 */
package app.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.eltaria.recorder.pro.service.AlarmReciver;

public class AlarmScheduler {


    public static void scheduleAlarm(Context context) {
        DebugLog.logWithTag("ywc", "setDeleteAlarm");
        Intent intent = new Intent(context, AlarmReciver.class);
        intent.setAction("com.auto.call.record.alarm.recorder");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The probe matches only if its action, component and request code equal the ones used
        // below; changing one side alone makes every call reschedule.
        boolean alarmUp = isAlarmRegistered(context, intent);
        if (!alarmUp) {
            DebugLog.logWithTag("ywc", "intervalMillis");
            long firstTime = SystemClock.elapsedRealtime();
            // 1000 * 60 * 60 * 2 = 7,200,000 ms, two hours; with ELAPSED_REALTIME a due alarm does
            // not wake the device.
            long intervalMillis = 1000 * 60 * 60* 2;

            PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            alarmManager.cancel(pi);
            DebugLog.logWithTag("ywc", "releaes alarm");
            DebugLog.log("releaes alarm" );

            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, intervalMillis, pi);
        }
    }

    private static boolean isAlarmRegistered(Context context, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;
    }

}
