package app.model;

import android.util.Log;

public class AppLog {

    /**
     * All output uses the tag "screenLock" and is written only while AppConstants.isLogEnabled is
     * true.
     */
    public static void debug(Object log) {
        if(AppConstants.isLogEnabled){
            Log.d("screenLock", String.valueOf(log));
        }
    }

    public static void infoWithTag(String tag, Object log) {
        if (AppConstants.isLogEnabled) {
            // The tag argument is prepended to the message and is not used as the log tag.
            Log.i("screenLock", tag + log);
        }
    }

    public static void info(Object log) {
        if (AppConstants.isLogEnabled) {
            Log.i("screenLock", String.valueOf(log));
        }
    }
}
