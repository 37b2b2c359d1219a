/*
 * Wraps android.util.Log so that every call first checks LogSwitch.enabled and converts the
 * message with String.valueOf, which turns null into the text null.
 */
package app.model;

import android.util.Log;

public class Logger {

    /**
     * 带逻辑开关,带tag的log.d
     */
    public static void logDebugTagged(String tag, Object msg) {
        if (LogSwitch.enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * 内部使用的debug日志
     */
    public static void logDebug(Object msg) {
        if (LogSwitch.enabled) {
            Log.d("gamesdk", String.valueOf(msg));
        }
    }

    /**
     * 带逻辑开关,带tag的log.i
     */
    public static void logInfoTagged(String tag, Object msg) {
        if (LogSwitch.enabled) {
            // The given tag is appended to the fixed prefix, so tag "qgl" logs under "gamesdkqgl";
            // logDebugTagged uses the tag unchanged.
            Log.i("gamesdk" + tag, String.valueOf(msg));
        }
    }

    /**
     * 内部使用的info日志
     */
    public static void logInfo(Object msg) {
        if (LogSwitch.enabled) {
            Log.i("gamesdk", String.valueOf(msg));
        }
    }
}
