/*
 * Stores a start time in SharedPreferences under one key and reports whether more than
 * durationMillis has passed since then. reset and setTimestamp rewrite the stored time, and every
 * check reads it again from preferences.
 */
package app.model;

import android.content.SharedPreferences;

public class ExpiryTimer
{
    final SharedPreferences preferences;
    final String key;
    final long durationMillis;

    public ExpiryTimer(SharedPreferences preferences, String key, long durationMillis, boolean resetIfAbsent)
    {
        if(preferences == null || key == null)
            throw new NullPointerException();
        this.preferences = preferences;
        this.key = key;
        this.durationMillis = durationMillis;

        if(resetIfAbsent && !this.preferences.contains(this.key)) {
            SharedPreferences.Editor ed = this.preferences.edit();
            ed.putLong(this.key, System.currentTimeMillis());
            ed.apply();
        }
    }

    public ExpiryTimer(SharedPreferences preferences, String key, long durationMillis)
    {
        this(preferences, key, durationMillis, false);
    }

    public boolean isExpiredAt(long millis)
    {
        // The test is strictly greater: with timestamp 1000 and duration 500, time 1500 is not
        // expired and 1501 is; a missing key reads as 0.
        return millis - getTimestamp() > durationMillis;
    }

    public boolean isExpired()
    {
        return isExpiredAt(System.currentTimeMillis());
    }

    public void reset()
    {
        setTimestamp(System.currentTimeMillis());
    }

    public void setTimestamp(long millis)
    {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putLong(key, millis);
        ed.apply();
    }

    public long getTimestamp()
    {
        return preferences.getLong(key, 0);
    }

}
