package app.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recorder's preferences. Callers use two spellings for the same accessors (getX4/putX4 and
 * getX/putX) and write a key under one spelling while reading it under the other, so both
 * families work on the one file "recorder".
 */
public class Prefs {

    private static SharedPreferences getPrefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("recorder", Context.MODE_PRIVATE);
    }

    public static String getString4(String key, String defaultVal) {
        return getPrefs().getString(key, defaultVal);
    }

    public static int getInt4(String key, int defaultVal) {
        return getPrefs().getInt(key, defaultVal);
    }

    public static long getLong4(String key, long defaultVal) {
        return getPrefs().getLong(key, defaultVal);
    }

    public static boolean getBoolean4(String key, boolean defaultVal) {
        return getPrefs().getBoolean(key, defaultVal);
    }

    /**
     * apply() writes to disk asynchronously, but reads in this process see the new value at once.
     */
    public static void putString4(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putInt4(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong4(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean4(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultVal) {
        return getString4(key, defaultVal);
    }

    public static int getInt(String key, int defaultVal) {
        return getInt4(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return getBoolean4(key, defaultVal);
    }

    public static void putString(String key, String value) {
        putString4(key, value);
    }

    public static void putInt(String key, int value) {
        putInt4(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean4(key, value);
    }
}
