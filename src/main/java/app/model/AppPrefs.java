/*
 * Persists settings, timestamps and counters for the lock, clean, Wi-Fi, GIF and video features
 * through PrefsUtils, using one fixed key per value. A single lazily created instance exposes
 * paired record or set methods and get methods. Record methods store the current time in
 * milliseconds, and day methods store AppUtils.getCurrentDate(). Turning a feature off also stamps
 * its close time, and each getter's default tells callers whether a value was ever written.
 */
package app.model;

public class AppPrefs {


    /**
     * The instance is created on the first getInstance call; the private constructor stops other
     * classes from making another.
     */
    private static AppPrefs instance = null;

    private AppPrefs() {
    }

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }


    /**
     * Switching the check off first records the close time and then stores the flag; switching it
     * on leaves the previous close time in place.
     */
    public void setUsingWifiCheck(boolean isUsingWifiCheck) {
        if (!isUsingWifiCheck) {
            recordUserCloseWifiTime();
        }
        PrefsUtils.putBoolean("isUsingWifiCheck", isUsingWifiCheck);
    }


    public boolean isUsingWifiCheck() {
        return PrefsUtils.getBoolean("isUsingWifiCheck", false);
    }

    public void recordUserCloseWifiTime() {
        PrefsUtils.putLong("userCloseWifiTime", System.currentTimeMillis());
    }

    /**
     * This defaults to the current time, so when no close was ever recorded, now minus this value
     * comes out near zero rather than a huge interval.
     */
    public long getUserCloseWifiTime() {
        return PrefsUtils.getLong("userCloseWifiTime", System.currentTimeMillis());
    }

    public void recordPreForceOpenWifiTime() {
        PrefsUtils.putLong("preForceOpenWifiTime", System.currentTimeMillis());
    }

    /**
     * A value of -1 marks that no forced open has been recorded, since real timestamps are
     * positive.
     */
    public long getPreForceOpenWifiTime() {
        return PrefsUtils.getLong("preForceOpenWifiTime", -1);
    }

    public void recordShowWifiTime() {
        PrefsUtils.putLong("showWifi", System.currentTimeMillis());
    }

    public long getShowWifiTime() {
        return PrefsUtils.getLong("showWifi", -1);
    }

    /**
     * The count is stored exactly as given; this class never increments it, so the caller reads
     * it, adds to it and writes it back.
     */
    public void setShowWifiCount(int count) {
        PrefsUtils.putInt("showWifiCount", count);
    }

    public int getShowWifiCount() {
        return PrefsUtils.getInt("showWifiCount", 0);
    }

    public void recordWifiDay() {
        PrefsUtils.putString("wifiDay", AppUtils.getCurrentDate());
    }

    /**
     * "-1" is returned when no Wi-Fi day has been recorded yet.
     */
    public String getWifiDay() {
        return PrefsUtils.getString("wifiDay", "-1");
    }

    public void setVip(boolean isVip) {
        PrefsUtils.putBoolean("isVip", isVip);
    }

    public boolean isVip() {
        return PrefsUtils.getBoolean("isVip", false);
    }

    public void recordPreGetConfigTime() {
        PrefsUtils.putLong("preGetConfigTime", System.currentTimeMillis());
    }

    /**
     * The 0L default makes an unset fetch time look like the epoch, so any elapsed-time check
     * against it counts as long overdue.
     */
    public long getPreGetConfigTime() {
        return PrefsUtils.getLong("preGetConfigTime", 0L);
    }

    /**
     * This follows the same order as setUsingWifiCheck: disabling stamps userCloseCleanTime before
     * the flag is written.
     */
    public void setJumpClean(boolean isUsingJumpClean) {
        if (!isUsingJumpClean) {
            recordUserCloseCleanTime();
        }
        PrefsUtils.putBoolean("isJumpClean", isUsingJumpClean);
    }


    public boolean isJumpClean() {
        return PrefsUtils.getBoolean("isJumpClean", false);
    }

    public void recordUserCloseCleanTime() {
        PrefsUtils.putLong("userCloseCleanTime", System.currentTimeMillis());
    }

    public long getUserCloseCleanTime() {
        return PrefsUtils.getLong("userCloseCleanTime", System.currentTimeMillis());
    }

    public void recordPreForceOpenCleanTime() {
        PrefsUtils.putLong("preForceOpenCleanTime", System.currentTimeMillis());
    }

    public long getPreForceOpenCleanTime() {
        return PrefsUtils.getLong("preForceOpenCleanTime", -1);
    }

    public void recordShowClean() {
        PrefsUtils.putLong("showClean", System.currentTimeMillis());
    }

    public long getShowClean() {
        return PrefsUtils.getLong("showClean", -1);
    }

    public void setShowCleanCount(int count) {
        PrefsUtils.putInt("showCleanCount", count);
    }

    public int getShowCleanCount() {
        return PrefsUtils.getInt("showCleanCount", 0);
    }

    public void recordCleanDay() {
        PrefsUtils.putString("cleanDay", AppUtils.getCurrentDate());
    }

    public String getCleanDay() {
        return PrefsUtils.getString("cleanDay", "-1");
    }


    /**
     * Disabling the lock records the close time first, so the close time and the false flag are
     * written together in one call.
     */
    public void setLockOpen(boolean isOpen) {
        AppLog.info(" setIsUsingLock isopen=" + isOpen);
        if (!isOpen) {
            recordUserCloseLockTime();//如果关闭锁屏  记录关闭锁屏的时间
        }
        PrefsUtils.putBoolean("isOpen", isOpen);
    }


    /**
     * The lock reads as closed until setLockOpen(true) is called, and each read is logged.
     */
    public boolean isLockOpen() {
        boolean isopen = PrefsUtils.getBoolean("isOpen", false);
        AppLog.info(" getIsUsingLock isopen=" + isopen);
        return isopen;
    }

    public void recordUserCloseLockTime() {
        PrefsUtils.putLong("userCloseLockTime", System.currentTimeMillis());
    }

    public long getUserCloseLockTime() {
        return PrefsUtils.getLong("userCloseLockTime", System.currentTimeMillis());
    }

    public void recordPreForceOpenLockTime() {
        PrefsUtils.putLong("preForceOpenLockTime", System.currentTimeMillis());
    }

    public long getPreForceOpenLockTime() {
        return PrefsUtils.getLong("preForceOpenLockTime", -1);
    }

    public void recordLoadNewsTime() {
        PrefsUtils.putLong("loadNewsTime", System.currentTimeMillis());
    }

    public long getLoadNewsTime() {
        return PrefsUtils.getLong("loadNewsTime", 0);
    }

    public void setScreenShowTypeIndex(int index) {
        PrefsUtils.putInt("screenShowTypeIndex", index);
    }

    public int getScreenShowTypeIndex() {
        return PrefsUtils.getInt("screenShowTypeIndex", 0);
    }


    public void setLockShowTypeIndex(int index) {
        AppLog.info("setLockShowTypeIndex index=" + index);
        PrefsUtils.putInt("lockShowTypeIndex", index);
    }


    public int getLockShowTypeIndex() {
        int index = PrefsUtils.getInt("lockShowTypeIndex", 0);
        AppLog.info("getLockShowTypeIndex index=" + index);
        return index;
    }


    public void recordLockShowTypeInterval() {
        PrefsUtils.putLong("lockShowTypeInterval", System.currentTimeMillis());
    }

    public long getLockShowTypeInterval() {
        return PrefsUtils.getLong("lockShowTypeInterval", -1);
    }

    /**
     * Storing a type also stamps lockShowTypeInterval with the current time, so
     * getLockShowTypeInterval reports when the type last changed; -1 there means it never did.
     */
    public void setLockShowType(int showLockType) {
        AppLog.info("setOffLockShowType  type=" + showLockType);
        PrefsUtils.putInt("lockShowType", showLockType);
        recordLockShowTypeInterval();
    }

    public int getLockShowType() {
        // Type 2 is returned when nothing has been stored.
        int type = PrefsUtils.getInt("lockShowType", 2);
        AppLog.info("getOffLockShowType  type=" + type);
        return type;
    }

    public void recordGetGirlsTime() {
        PrefsUtils.putLong("getGirlsTime", System.currentTimeMillis());
    }

    /**
     * The girl and GIF fetch times default to 0, so a first run treats them as never fetched.
     */
    public long getGetGirlsTime() {
        return PrefsUtils.getLong("getGirlsTime", 0);
    }

    public void recordGetFullGirlsTime() {
        PrefsUtils.putLong("getFullGirlsTime", System.currentTimeMillis());
    }

    public long getGetFullGirlsTime() {
        return PrefsUtils.getLong("getFullGirlsTime", 0);
    }

    public void setConfigKey(String configKey) {
        PrefsUtils.putString("configKey", configKey);
    }

    public String getConfigKey() {
        // The config key and version default to an empty string rather than null.
        return PrefsUtils.getString("configKey", "");
    }

    public void setConfigVersion(String configVersion) {
        PrefsUtils.putString("configVersion", configVersion);
    }

    public String getConfigVersion() {
        return PrefsUtils.getString("configVersion", "");
    }

    public void recordPreShowVideoAdTime() {
        PrefsUtils.putLong("preShowVideoAdTime", System.currentTimeMillis());
    }

    public long getPreShowVideoAdTime() {
        return PrefsUtils.getLong("preShowVideoAdTime", 0);
    }

    public void setShowVideoTimes(int count) {
        PrefsUtils.putInt("showVideoTimes", count);
    }

    public int getShowVideoTimes() {
        return PrefsUtils.getInt("showVideoTimes", 0);
    }

    public void recordShowVideoDay() {
        PrefsUtils.putString("showVideoDay", AppUtils.getCurrentDate());
    }

    public String getShowVideoDay() {
        return PrefsUtils.getString("showVideoDay", "");
    }


    public String getVideoUrl() {
        return PrefsUtils.getString("videoUrl", "");
    }

    public void recordDelayAdDay() {
        PrefsUtils.putString("delayAdDay", AppUtils.getCurrentDate());
    }

    public String getDelayAdDay() {
        return PrefsUtils.getString("delayAdDay", "");
    }

    public boolean isUsingAdCache() {
        return PrefsUtils.getBoolean("isUsingAdCache", false);
    }


    public void recordShowCleanTime() {
        PrefsUtils.putLong("showCleanTime", System.currentTimeMillis());
    }

    public long getShowCleanTime() {
        // The default lies 30 seconds in the past, so with nothing stored, now minus this value is
        // 30000 ms.
        return PrefsUtils.getLong("showCleanTime", System.currentTimeMillis() - 30000);
    }


    /**
     * The count grows by 10 from a default of 20: the first call stores 30 and the next stores 40.
     */
    public void increaseDownloadGirlCount() {
        PrefsUtils.putInt("downloadGirlCount", getDownloadGirlCount() + 10);
    }

    public int getDownloadGirlCount() {
        return PrefsUtils.getInt("downloadGirlCount", 20);
    }

    //是否显示弹窗内置应用的开关
    public void setShowInappLockSwitch(boolean switchStatus) {
        PrefsUtils.putBoolean("isShowInappLockSwitch", switchStatus);
    }

    public void setShowInappCleanSwitch(boolean switchStatus) {
        PrefsUtils.putBoolean("isShowInappCleanSwitch", switchStatus);
    }

    public void setShowInappWifiSwitch(boolean switchStatus) {
        PrefsUtils.putBoolean("isShowInappWifiSwitch", switchStatus);
    }

    public void setShowLockName(boolean isShowLockName) {
        PrefsUtils.putBoolean("isShowLockName", isShowLockName);
    }

    /**
     * Every name and close toggle defaults to true, so those elements show until explicitly
     * switched off.
     */
    public boolean isShowLockName() {
        return PrefsUtils.getBoolean("isShowLockName", true);
    }

    public void setShowLockClose(boolean isShowLockClose) {
        PrefsUtils.putBoolean("isShowLockClose", isShowLockClose);
    }

    public boolean isShowLockClose() {
        return PrefsUtils.getBoolean("isShowLockClose", true);
    }

    public void setShowCleanName(boolean isShowCleanName) {
        PrefsUtils.putBoolean("isShowCleanName", isShowCleanName);
    }

    public boolean isShowCleanName() {
        return PrefsUtils.getBoolean("isShowCleanName", true);
    }

    public void setShowCleanClose(boolean isShowCleanClose) {
        PrefsUtils.putBoolean("isShowCleanClose", isShowCleanClose);
    }

    public boolean isShowCleanClose() {
        return PrefsUtils.getBoolean("isShowCleanClose", true);
    }


    public void setShowWifiName(boolean isShowWifiName) {
        PrefsUtils.putBoolean("isShowWifiName", isShowWifiName);
    }

    public boolean isShowWifiName() {
        return PrefsUtils.getBoolean("isShowWifiName", true);
    }

    public void setShowWifiClose(boolean isShowWifiClose) {
        PrefsUtils.putBoolean("isShowWifiClose", isShowWifiClose);
    }

    public boolean isShowWifiClose() {
        return PrefsUtils.getBoolean("isShowWifiClose", true);
    }


    //以下是为了记录美女锁
    public void setLockGirlIndex(int lockGirlIndex) {
        // The index only moves forward: with 5 stored, passing 3 is ignored and passing 7 is
        // saved, while an equal value rewrites the same number.
        if (lockGirlIndex >= getLockGirlIndex()) {
            PrefsUtils.putInt("lockGirlIndex", lockGirlIndex);
        }

    }

    public int getLockGirlIndex() {
        return PrefsUtils.getInt("lockGirlIndex", 0);
    }

    public void setLockGifIndex(int lockGifIndex) {
        // This uses the same forward-only rule as the girl index, stored under
        // AppConstants.lockGifIndexKey.
        if (lockGifIndex >= getLockGifIndex()) {
            PrefsUtils.putInt(AppConstants.lockGifIndexKey, lockGifIndex);
        }
    }

    public int getLockGifIndex() {
        return PrefsUtils.getInt(AppConstants.lockGifIndexKey, 0);
    }

    public void recordGetGifTime() {
        PrefsUtils.putLong("getGifTime", System.currentTimeMillis());
    }

    public long getGetGifTime() {
        return PrefsUtils.getLong("getGifTime", 0);
    }

    public void recordGetFullGifTime() {
        PrefsUtils.putLong("getFullGifTime", System.currentTimeMillis());
    }

    public long getGetFullGifTime() {
        return PrefsUtils.getLong("getFullGifTime", 0);
    }

    //以下是为了记录gif锁
    public void increaseDownloadGifCount() {
        // This mirrors increaseDownloadGirlCount: it starts from a default of 20 and adds 10 per
        // call.
        PrefsUtils.putInt("downloadGifCount", getDownloadGifCount() + 10);
    }

    public int getDownloadGifCount() {
        return PrefsUtils.getInt("downloadGifCount", 20);
    }


    //以下是为了区别第一次设置锁屏类型
    public void resetFirstSetLockType() {
        // isFirstSetLockType reads true until this is called once, and nothing here sets it back
        // to true.
        PrefsUtils.putBoolean("isFirstSetLockType", false);
    }

    public boolean isFirstSetLockType() {
        return PrefsUtils.getBoolean("isFirstSetLockType", true);

    }





}
