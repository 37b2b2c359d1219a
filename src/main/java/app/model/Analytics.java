package app.model;

import com.eltaria.recorder.pro.MyApp;

/**
 * Event reporting for the gift box. There is one tracker, and it hands every event to the app's own
 * report path (MyApp.trackEvent), so game events end where the recorder's own events end.
 */
public class Analytics {

    private static Analytics instance;
    private static Object lock = new Object();

    /**
     * One tracker per Analytics, so every caller shares the same one.
     */
    private final Tracker tracker = new Tracker();

    private Analytics() {
    }

    /**
     * Made on the first call; every later call returns that same object.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public static class Tracker {

        /**
         * key and value may both be null for an event without a status.
         */
        public void logEvent(String event, String key, Long value) {
            // Passed on unchanged; a null key and value reach MyApp.trackEvent as null.
            MyApp.trackEvent(event, key, value);
        }
    }
}
