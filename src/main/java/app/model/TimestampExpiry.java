/*
 * Keeps one timestamp in SharedPreferences under prefKey and reports whether more than
 * durationMillis has passed since it. touch and setTimestamp write with apply, and getTimestamp
 * reads the value back, returning 0 when the key is absent. The four-argument constructor can seed
 * an absent key with the current time, so a fresh instance does not start out expired.
 */
package app.model;

import android.content.SharedPreferences;

public class TimestampExpiry {

    final SharedPreferences prefs;
    final String prefKey;
    final long durationMillis;

    public TimestampExpiry(SharedPreferences prefs, String prefKey, long durationMillis) {
        this(prefs, prefKey, durationMillis, false);
    }

    public TimestampExpiry(SharedPreferences prefs, String prefKey, long durationMillis, boolean initIfAbsent) {
        if (prefs == null || prefKey == null) {
            throw new NullPointerException();
        }
        this.prefs = prefs;
        this.prefKey = prefKey;
        this.durationMillis = durationMillis;

        if (initIfAbsent && !this.prefs.contains(this.prefKey)) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putLong(this.prefKey, System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * The comparison is strictly greater. With a stored 1000 and a duration of 60000, now 61000 is
     * not expired but 61001 is. An absent key reads as 0, so any now larger than durationMillis
     * counts as expired.
     */
    public boolean isExpired(long nowTimestamp) {
        return nowTimestamp - getTimestamp() > durationMillis;
    }

    public boolean isExpiredNow() {
        return isExpired(System.currentTimeMillis());
    }

    public void touch() {
        setTimestamp(System.currentTimeMillis());
    }

    public void setTimestamp(long newTimestamp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(prefKey, newTimestamp);
        editor.apply();
    }

    public long getTimestamp() {
        return prefs.getLong(prefKey, 0L);
    }
}
