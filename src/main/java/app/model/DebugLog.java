package app.model;

import android.util.Log;

/**
 * The recorder's debug log. Calls without a tag go out under "recorder"; a Throwable passed as
 * the message is printed with its stack trace.
 */
public class DebugLog {

    private static final String TAG = "recorder";

    /**
     * Printed at every priority; Log.isLoggable is not consulted.
     */
    private static void print(int priority, String tag, Object msg) {
        if (msg instanceof Throwable) {
            Log.println(priority, tag, Log.getStackTraceString((Throwable) msg));
        } else {
            // String.valueOf prints a null message as "null" instead of throwing.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void log(Object msg) {
        print(Log.DEBUG, TAG, msg);
    }

    /**
     * logWithTag and debug make the same call.
     */
    public static void logWithTag(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logWarning(Object msg) {
        print(Log.WARN, TAG, msg);
    }

    public static void logWarningWithTag(String tag, Object msg) {
        print(Log.WARN, tag, msg);
    }

    public static void logError(Object msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void logErrorWithTag(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * Exceptions go out at WARN, not ERROR, with their stack trace.
     */
    public static void logException(Throwable e) {
        print(Log.WARN, TAG, e);
    }
}
