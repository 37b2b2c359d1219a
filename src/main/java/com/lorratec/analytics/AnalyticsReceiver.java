/*
 * Handles two system broadcasts for analytics. When connectivity changes and the active network is
 * connected, it flushes the AnalyticsService queue. When an install referrer arrives, it
 * re-broadcasts the referrer inside the app package and then stores it. Other actions are ignored,
 * any exception is logged and swallowed, and the handling time is logged in the finally block.
 */
package com.lorratec.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import core.ReferrerUtils;

public class AnalyticsReceiver extends BroadcastReceiver {

    private static final Logger log = LoggerFactory.getLogger(AnalyticsReceiver.class);

    @Override
    public void onReceive(Context ctx, Intent intent) {
        log.info("onReceive intent:" + intent);
        long t = System.currentTimeMillis();
        if (intent != null) {
            String action = intent.getAction();
            try {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when no network is active, so the null
                    // check skips the flush when there is no connection.
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.isConnected()) {
                        AnalyticsService.flushQueue(ctx);
                    }
                } else if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
                    String referrer = intent.getStringExtra("referrer");
                    log.warn("onReceive referrer:" + referrer + " saved:" + ReferrerUtils.getSavedReferrer(ctx));
                    // Broadcast the received referrer within the app
                    Intent outIntent = new Intent("com.lorratec.analytics.REFERRER");
                    outIntent.putExtra("referrer", referrer);
                    outIntent.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(outIntent);
                    // Store referrer
                    AnalyticsService.storeReferrer(ctx, referrer);
                }
            } catch (Exception e) {
                log.error("onReceive", e);
            } finally {
                log.info("onReceive used:" + (System.currentTimeMillis() - t) + "ms");
            }
        }
    }
}
