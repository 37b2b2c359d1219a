package com.lorratec.gamesdk.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.auto.call.record.R;
import com.lorratec.gamesdk.activity.GameActivity;

import app.model.GameState;

/**
 * Fired by CheckInNotiMgr's alarm. It posts the check-in reminder, which opens the gift box on the
 * check-in page, the way the recorder's screens open it.
 */
public class CheckInNotiReceiver extends BroadcastReceiver {

    static final int NOTIFICATION_ID = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean open = System.currentTimeMillis() - GameState.getInstance().getPreCheckInTime() >= CheckInNotiMgr.DAY;
        if (!GameState.getInstance().isOpenNoti() || !open) {
            return;
        }

        Intent gameIntent = new Intent(context, GameActivity.class);
        Bundle data = new Bundle();
        data.putInt("index", 3);
        gameIntent.putExtra("data", data);
        gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, gameIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.check_in_noti_title))
                .setContentText(context.getString(R.string.check_in_noti_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
