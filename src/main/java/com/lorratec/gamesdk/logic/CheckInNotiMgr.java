package com.lorratec.gamesdk.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.model.AppContextHolder;
import app.model.GameState;

/**
 * The daily check-in reminder. It sets a repeating alarm that wakes CheckInNotiReceiver, which
 * posts the reminder while it is switched on and a check-in is open.
 */
public class CheckInNotiMgr {

    static final long DAY = AlarmManager.INTERVAL_DAY;

    /**
     * The first alarm falls when the next check-in opens, 24 h after the last one, or a day from now
     * when one is open already. Scheduling again replaces the alarm, since the PendingIntent is the
     * same. Switching the reminder off leaves the alarm; the receiver then posts nothing.
     */
    public static void scheduleCheckInNotification() {
        Context context = AppContextHolder.getAppContext();
        long now = System.currentTimeMillis();
        long opens = GameState.getInstance().getPreCheckInTime() + DAY;
        long first = opens > now ? opens : now + DAY;

        Intent intent = new Intent(context, CheckInNotiReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, first, DAY, pendingIntent);
    }
}
