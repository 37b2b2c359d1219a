package app.model;

import android.content.Context;

/**
 * Runs before the first AdManager is made: the SDK's helpers reach the application context
 * through AppContextHolder.
 */
public class AdBootstrap {

    /**
     * Call this at startup, before any AdManager is made, so AppContextHolder already holds the
     * context.
     */
    public static void init(Context context) {
        AppContextHolder.setAppContext(context);
    }
}
