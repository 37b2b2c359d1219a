/*
 * Reads and writes typed values in one private SharedPreferences file, looked up again on every
 * call through the application Context, so AppContextHolder must be set first or each call throws.
 * Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a put sees the new value. Reading a key with a different type
 * than it was stored with makes SharedPreferences throw ClassCastException.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static SharedPreferences getPrefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("gamesdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultS) {
        return getPrefs().getString(key, defaultS);
    }

    public static int getInt(String key, int defaultS) {
        return getPrefs().getInt(key, defaultS);
    }

    public static long getLong(String key, long defaultS) {
        return getPrefs().getLong(key, defaultS);
    }

    public static boolean getBoolean(String key, boolean defaultS) {
        return getPrefs().getBoolean(key, defaultS);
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
