/*
 * Keeps the application Context in a static field so code without a Context can reach it;
 * getAppContext throws until setAppContext has run with a non-null value.
 */
package app.model;

import android.content.Context;

public class AppContextHolder {

    private static Context appContext;

    public static final void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static final Context getAppContext() {
        if (appContext == null) {
            throw new RuntimeException("全局context为null");
        }
        return appContext;
    }
}
