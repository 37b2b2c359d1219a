/*
 * Registers a repeating wake-up broadcast to the alarm receiver. getInstance hands out a lazily
 * created singleton, and scheduleAlarm first checks for an existing PendingIntent with request
 * code 1 before it creates and sets one. The application context is read once when the class
 * loads, so AppContext.setContext must have run before this class is first touched, or class
 * initialization fails.
 */
package app.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.receiver.AlarmReceiver;

public class AlarmScheduler2 {
    private static AlarmScheduler2 instance;
    private static final Context appContext = AppContext.getContext();

    private AlarmScheduler2() {
    }


    public static AlarmScheduler2 getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler2();
        }
        return instance;
    }

    public void scheduleAlarm() {
        AppLog.info(" 注册alarm 间隔为10分钟");
        Intent intent = new Intent(appContext, AlarmReceiver.class);
        // The check keeps repeated calls from resetting the first trigger time of an alarm that is
        // already registered.
        final boolean alarmUp = isAlarmRegistered(appContext, intent);
        if (!alarmUp) {
            long firstTime = System.currentTimeMillis();
            // Request code 1 and an equal intent must match the check in isAlarmRegistered, or
            // that check would never find this alarm.
            PendingIntent sender = PendingIntent.getBroadcast(appContext, 1, intent, 0);
            AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
            // repeats every 10 minutes
            am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 600000L, sender);
        }
    }

    private boolean isAlarmRegistered(Context context, Intent intent) {
        // FLAG_NO_CREATE returns null instead of creating one when no matching PendingIntent
        // exists, so a non-null result means one was registered earlier.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_NO_CREATE);
        return (pendingIntent != null);
    }


}
