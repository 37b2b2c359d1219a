package com.eltaria.recorder.pro;

import android.app.Application;

import app.model.AppContextHolder;
import app.model.DebugLog2;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every part reads the application context through this holder.
        AppContextHolder.setAppContext(this);
    }

    /**
     * There is no analytics service here: events go to the debug log.
     */
    public static void trackEvent(String category, String action, Long value) {
        DebugLog2.logWithTag("event", category + " " + action + " " + value);
    }
}
