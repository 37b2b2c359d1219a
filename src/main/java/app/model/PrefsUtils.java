/*
 * Reads and writes values in one private SharedPreferences file named "screenLock", fetched again
 * on every call. Writes use apply, so a later get sees the value at once while the disk write
 * happens in the background. Reading a key with a different type from the one stored throws
 * ClassCastException; the default is returned only when the key is missing.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储帮助类
 */
public class PrefsUtils {
    private static SharedPreferences getPrefs() {
        return AppContext.getContext().getSharedPreferences(
                "screenLock", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultVal) {
        return getPrefs().getString(key, defaultVal);
    }

    public static int getInt(String key, int defaultVal) {
        return getPrefs().getInt(key, defaultVal);
    }

    public static long getLong(String key, long defaultVal) {
        return getPrefs().getLong(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return getPrefs().getBoolean(key, defaultVal);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}
