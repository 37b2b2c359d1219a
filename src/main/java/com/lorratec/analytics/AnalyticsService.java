package com.lorratec.analytics;

import android.content.Context;

import app.model.DebugLog;
import core.ReferrerUtils;

/**
 * The analytics SDK's entry points used by AnalyticsReceiver. There is no analytics backend here,
 * so no events are queued: a flush only notes the chance in the project's log. The referrer is kept
 * so ReferrerUtils.getSavedReferrer can read it back.
 */
public class AnalyticsService {

    private static final String TAG = "AnalyticsService";

    public static void flushQueue(Context context) {
        DebugLog.logWithTag(TAG, "flushQueue: network connected, nothing queued");
    }

    /**
     * A later referrer replaces the stored one.
     */
    public static void storeReferrer(Context context, String referrer) {
        DebugLog.logWithTag(TAG, "storeReferrer: " + referrer);
        context.getSharedPreferences(ReferrerUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(ReferrerUtils.KEY_REFERRER, referrer)
                .apply();
    }
}
