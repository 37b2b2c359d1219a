/*
 * Persists a last-shown time and a per-period show count in SharedPreferences. canShow() allows a
 * show only when more than windowMillis has passed since the last record and the count for the
 * current period is below maxCount. markShown() or recordAt() updates both values.
 */
package app.model;

import android.content.SharedPreferences;

public class FrequencyLimiter {
	final SharedPreferences prefs;
	final String key, countKey;
	final long windowMillis;
	final int maxCount;

	public FrequencyLimiter(SharedPreferences prefs, String key, long windowMillis, String countKey, int maxCount, boolean initNow){
		if(prefs == null || key == null) throw new NullPointerException();
		this.prefs = prefs;
		this.key = key;
		this.windowMillis = windowMillis;
		this.countKey = countKey;
		this.maxCount = maxCount;

		// A stored time of 0 always counts as window expired, so seeding the current time makes a
		// first run wait one full window.
		if(initNow){
			if(!this.prefs.contains(this.key)){
				SharedPreferences.Editor editor = this.prefs.edit();
				editor.putLong(key, System.currentTimeMillis());
				editor.apply();
			}
		}
	}

	public FrequencyLimiter(SharedPreferences prefs, String key, long windowMillis, String countKey, int maxCount){
		this(prefs, key, windowMillis, countKey, maxCount, false);
	}

	public boolean isWindowExpired(long time) {
		// With a window of 60000 and the last record at 1000, time 61000 gives false and 61001
		// gives true.
		return time - getTime() > windowMillis;
	}

	public boolean isUnderLimit(long time) {
		// A count from a different period, as judged by TimeUtil.isSamePeriod, counts as 0. With
		// maxCount 3, a stored count of 3 in the same period blocks.
		return (TimeUtil.isSamePeriod(time, getTime()) ? getCount() : 0) < maxCount;
	}

	public boolean canShow() {
		long time = System.currentTimeMillis();
		return isWindowExpired(time) && isUnderLimit(time);
	}

	public void markShown() {
		recordAt(System.currentTimeMillis());
	}

	public void recordAt(long time) {
		final long prevTime = getTime();
		final int prevCount = getCount();

		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, time);
		// The count restarts at 1 when the new time is in a different period from the previous
		// record.
		editor.putInt(countKey, TimeUtil.isSamePeriod(time, prevTime) ? prevCount + 1 : 1);
		editor.apply();
	}

	public long getTime(){
		return prefs.getLong(key, 0);
	}
	public int getCount(){
		return prefs.getInt(countKey, 0);
	}
}
