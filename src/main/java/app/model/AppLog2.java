/*
 * Static wrapper over android.util.Log that writes every message under LogConfig.TAG at a chosen
 * priority, formatting arguments and appending stack traces. Debug output stays off until
 * setDebugEnabled(true) is called.
 */
package app.model;

import android.util.Log;

public final class AppLog2 {

    /**
     * Volatile, so a change made on one thread is seen by logging calls on other threads.
     * logEnabled is only assigned here, so output stays on.
     */
    private static volatile boolean debugEnabled = false;
    private static volatile boolean logEnabled = true;

    /**
     * Enable/disable showing debug logs
     */
    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            println(Log.DEBUG, null, message, args);
        }
    }

    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    public static void logThrowable(Throwable thr) {
        println(Log.ERROR, thr, null, new Object[]{});
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    private static void println(int priority, Throwable throwable, String message, Object... args) {
        if (logEnabled) {
            // Formatting happens only when arguments are given, so a message with a literal % and
            // no arguments is printed as is.
            if (args.length > 0) message = String.format(message, args);

            if (throwable != null) {
                // logThrowable passes a null message, so the throwable's own message is used,
                // followed by a newline and its stack trace.
                if (message == null) {
                    message = throwable.getMessage();
                }
                message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(throwable));
            }
            Log.println(priority, LogConfig.TAG, message);
        }
    }
}
