/*
 * Persists one timestamp in SharedPreferences and reports whether more than intervalMillis has
 * passed since it. markNow() or setTime() updates the timestamp.
 */
package app.model;

import android.content.SharedPreferences;

public class PrefsInterval {
	final SharedPreferences prefs;
	final String key;
	final long intervalMillis;

	public PrefsInterval(SharedPreferences prefs, String key, long intervalMillis, boolean initNow){
		if(prefs == null || key == null) throw new NullPointerException();
		this.prefs = prefs;
		this.key = key;
		this.intervalMillis = intervalMillis;

		// When the key is missing, getTime returns 0 and isExpired is true. Seeding the current
		// time makes a first run wait one full interval instead.
		if(initNow){
			if(!this.prefs.contains(this.key)){
				SharedPreferences.Editor editor = this.prefs.edit();
				editor.putLong(key, System.currentTimeMillis());
				editor.apply();
			}
		}
	}

	public PrefsInterval(SharedPreferences prefs, String key, long intervalMillis){
		this(prefs, key, intervalMillis, false);
	}

	public boolean isExpired(long time) {
		// The test is strictly greater: with an interval of 1000 and a stored 5000, time 6000 is
		// not expired and 6001 is.
		return time - getTime() > intervalMillis;
	}

	public boolean isExpired() {
		return isExpired(System.currentTimeMillis());
	}

	public void markNow() {
		setTime(System.currentTimeMillis());
	}

	public void setTime(long time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, time);
		// apply() updates the in-memory value at once and writes to disk asynchronously, so
		// getTime sees the new time immediately.
		editor.apply();
	}
	public long getTime(){
		return prefs.getLong(key, 0);
	}
}
