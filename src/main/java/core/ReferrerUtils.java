package core;

import android.content.Context;

/**
 * Reads the install referrer that AnalyticsService.storeReferrer keeps in the analytics
 * preferences.
 */
public class ReferrerUtils {

    // Shared with AnalyticsService, which writes the value.
    public static final String PREFS_NAME = "lorratec_analytics";
    /**
     * Must match the key AnalyticsService writes; otherwise the stored referrer is never found.
     */
    public static final String KEY_REFERRER = "referrer";

    /**
     * Returns null until a referrer broadcast has been stored.
     */
    public static String getSavedReferrer(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_REFERRER, null);
    }
}
