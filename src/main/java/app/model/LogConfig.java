package app.model;

/**
 * Settings of AppLog2's output. AppLog2 prints under this tag; it is the same tag the project's
 * debug log (DebugLog) uses, so both logs read together in logcat.
 */
public final class LogConfig {

    /**
     * Changing this tag alone separates AppLog2's lines from DebugLog's in logcat filters.
     */
    public static final String TAG = "recorder";

    private LogConfig() {
    }
}
