package com.eltaria.recorder.pro.modules.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that notifies a listener whenever a broadcast is received.
 */

public class IabBroadcastReceiver extends BroadcastReceiver {


    public interface BroadcastListener {

        void onAction();

    }

    // Listener to notify when a broadcast is received.
    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    /**
     * The intent's contents are ignored; any broadcast this receiver is registered for triggers
     * onAction. A null listener is skipped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        if (listener != null) {
            listener.onAction();
        }
    }


}
