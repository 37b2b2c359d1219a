package app.model;

import android.content.Context;

/**
 * Keeps the analytics setup (RecordInfo) that Analytics2.init gives it; one instance for the
 * application.
 */
public class ApiClient {

    private static ApiClient instance;

    private final Context context;
    /**
     * Null until setConfig is called.
     */
    private RecordInfo config;

    private ApiClient(Context context) {
        // Only the application context is kept, so no activity is held.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; contexts given later are ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * A later call replaces the setup given before.
     */
    public void setConfig(RecordInfo config) {
        this.config = config;
    }
}
