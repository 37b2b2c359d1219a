package app.model;

/**
 * Every value lives in preferences through the PrefsUtils "3" methods. Each getter supplies its
 * own default when the key has never been written, so a getter's default is what a fresh install
 * sees.
 */
public class AppPrefs {


    private static AppPrefs instance = null;

    private AppPrefs() {
    }

    /**
     * Lazily created with no locking. The class holds no fields, so any instance behaves the same.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }


    /**
     * Switching off stamps the close time before the flag is stored. Switching on leaves the last
     * close time as it was.
     */
    public void setUsingWifiCheck(boolean isUsingWifiCheck) {
        if (!isUsingWifiCheck) {
            recordUserCloseWifiTime();
        }
        PrefsUtils.putBoolean3("isUsingWifiCheck", isUsingWifiCheck);
    }


    public boolean isUsingWifiCheck() {
        return PrefsUtils.getBoolean3("isUsingWifiCheck", false);
    }

    public void recordUserCloseWifiTime() {
        PrefsUtils.putLong3("userCloseWifiTime", System.currentTimeMillis());
    }

    public long getUserCloseWifiTime() {
        // The default is the current time, so a value that was never recorded reads as "closed
        // just now" and the elapsed time is about 0.
        return PrefsUtils.getLong3("userCloseWifiTime", System.currentTimeMillis());
    }

    public void recordPreForceOpenWifiTime() {
        PrefsUtils.putLong3("preForceOpenWifiTime", System.currentTimeMillis());
    }

    public long getPreForceOpenWifiTime() {
        // -1 means a forced open has never been recorded.
        return PrefsUtils.getLong3("preForceOpenWifiTime", -1);
    }

    public void recordShowWifiTime() {
        PrefsUtils.putLong3("showWifi", System.currentTimeMillis());
    }

    public long getShowWifiTime() {
        return PrefsUtils.getLong3("showWifi", -1);
    }

    public void setShowWifiCount(int count) {
        PrefsUtils.putInt3("showWifiCount", count);
    }

    public int getShowWifiCount() {
        return PrefsUtils.getInt3("showWifiCount", 0);
    }

    public void recordWifiDay() {
        PrefsUtils.putString3("wifiDay", AppUtils.getCurrentDate());
    }

    public String getWifiDay() {
        // Returns "-1" until recordWifiDay has stored a date.
        return PrefsUtils.getString3("wifiDay", "-1");
    }

    public void setVip(boolean isVip) {
        PrefsUtils.putBoolean3("isVip", isVip);
    }

    public boolean isVip() {
        return PrefsUtils.getBoolean3("isVip", false);
    }

    public void recordPreGetConfigTime() {
        PrefsUtils.putLong3("preGetConfigTime", System.currentTimeMillis());
    }

    public long getPreGetConfigTime() {
        return PrefsUtils.getLong3("preGetConfigTime", 0L);
    }

    /**
     * Same rule as setUsingWifiCheck: only switching off stamps userCloseCleanTime.
     */
    public void setJumpClean(boolean isUsingJumpClean) {
        if (!isUsingJumpClean) {
            recordUserCloseCleanTime();
        }
        PrefsUtils.putBoolean3("isJumpClean", isUsingJumpClean);
    }


    public boolean isJumpClean() {
        return PrefsUtils.getBoolean3("isJumpClean", false);
    }

    public void recordUserCloseCleanTime() {
        PrefsUtils.putLong3("userCloseCleanTime", System.currentTimeMillis());
    }

    public long getUserCloseCleanTime() {
        // Defaults to now, like getUserCloseWifiTime.
        return PrefsUtils.getLong3("userCloseCleanTime", System.currentTimeMillis());
    }

    public void recordPreForceOpenCleanTime() {
        PrefsUtils.putLong3("preForceOpenCleanTime", System.currentTimeMillis());
    }

    public long getPreForceOpenCleanTime() {
        return PrefsUtils.getLong3("preForceOpenCleanTime", -1);
    }

    public void recordShowClean() {
        PrefsUtils.putLong3("showClean", System.currentTimeMillis());
    }

    public long getShowClean() {
        return PrefsUtils.getLong3("showClean", -1);
    }

    public void setShowCleanCount(int count) {
        PrefsUtils.putInt3("showCleanCount", count);
    }

    public int getShowCleanCount() {
        return PrefsUtils.getInt3("showCleanCount", 0);
    }

    public void recordCleanDay() {
        PrefsUtils.putString3("cleanDay", AppUtils.getCurrentDate());
    }

    public String getCleanDay() {
        return PrefsUtils.getString3("cleanDay", "-1");
    }


    /**
     * Only closing stamps userCloseLockTime; opening keeps the earlier close time.
     */
    public void setLockOpen(boolean isOpen) {
        AppLog.info(" setIsUsingLock isopen=" + isOpen);
        if (!isOpen) {
            recordUserCloseLockTime();//如果关闭锁屏  记录关闭锁屏的时间
        }
        PrefsUtils.putBoolean3("isOpen", isOpen);
    }


    public boolean isLockOpen() {
        boolean isopen = PrefsUtils.getBoolean3("isOpen", false);
        AppLog.info(" getIsUsingLock isopen=" + isopen);
        return isopen;
    }

    public void recordUserCloseLockTime() {
        PrefsUtils.putLong3("userCloseLockTime", System.currentTimeMillis());
    }

    public long getUserCloseLockTime() {
        // Defaults to now when no close has been recorded.
        return PrefsUtils.getLong3("userCloseLockTime", System.currentTimeMillis());
    }

    public void recordPreForceOpenLockTime() {
        PrefsUtils.putLong3("preForceOpenLockTime", System.currentTimeMillis());
    }

    public long getPreForceOpenLockTime() {
        return PrefsUtils.getLong3("preForceOpenLockTime", -1);
    }

    public void recordLoadNewsTime() {
        PrefsUtils.putLong3("loadNewsTime", System.currentTimeMillis());
    }

    public long getLoadNewsTime() {
        return PrefsUtils.getLong3("loadNewsTime", 0);
    }

    public void setScreenShowTypeIndex(int index) {
        PrefsUtils.putInt3("screenShowTypeIndex", index);
    }

    public int getScreenShowTypeIndex() {
        return PrefsUtils.getInt3("screenShowTypeIndex", 0);
    }


    public void setLockShowTypeIndex(int index) {
        AppLog.info("setLockShowTypeIndex index=" + index);
        PrefsUtils.putInt3("lockShowTypeIndex", index);
    }


    public int getLockShowTypeIndex() {
        int index = PrefsUtils.getInt3("lockShowTypeIndex", 0);
        AppLog.info("getLockShowTypeIndex index=" + index);
        return index;
    }


    public void recordLockShowTypeInterval() {
        PrefsUtils.putLong3("lockShowTypeInterval", System.currentTimeMillis());
    }

    public long getLockShowTypeInterval() {
        return PrefsUtils.getLong3("lockShowTypeInterval", -1);
    }

    /**
     * Storing a type also stamps lockShowTypeInterval with the current time, so that value always
     * marks the last type change.
     */
    public void setLockShowType(int showLockType) {
        AppLog.info("setOffLockShowType  type=" + showLockType);
        PrefsUtils.putInt3("lockShowType", showLockType);
        recordLockShowTypeInterval();
    }

    public int getLockShowType() {
        // Type 2 applies until a type has been stored.
        int type = PrefsUtils.getInt3("lockShowType", 2);
        AppLog.info("getOffLockShowType  type=" + type);
        return type;
    }

    public void recordGetGirlsTime() {
        PrefsUtils.putLong3("getGirlsTime", System.currentTimeMillis());
    }

    public long getGetGirlsTime() {
        return PrefsUtils.getLong3("getGirlsTime", 0);
    }

    public void recordGetFullGirlsTime() {
        PrefsUtils.putLong3("getFullGirlsTime", System.currentTimeMillis());
    }

    public long getGetFullGirlsTime() {
        return PrefsUtils.getLong3("getFullGirlsTime", 0);
    }

    public void setConfigKey(String configKey) {
        PrefsUtils.putString3("configKey", configKey);
    }

    public String getConfigKey() {
        return PrefsUtils.getString3("configKey", "");
    }

    public void setConfigVersion(String configVersion) {
        PrefsUtils.putString3("configVersion", configVersion);
    }

    public String getConfigVersion() {
        return PrefsUtils.getString3("configVersion", "");
    }

    public void recordPreShowVideoAdTime() {
        PrefsUtils.putLong3("preShowVideoAdTime", System.currentTimeMillis());
    }

    public long getPreShowVideoAdTime() {
        return PrefsUtils.getLong3("preShowVideoAdTime", 0);
    }

    public void setShowVideoTimes(int count) {
        PrefsUtils.putInt3("showVideoTimes", count);
    }

    public int getShowVideoTimes() {
        return PrefsUtils.getInt3("showVideoTimes", 0);
    }

    public void recordShowVideoDay() {
        PrefsUtils.putString3("showVideoDay", AppUtils.getCurrentDate());
    }

    public String getShowVideoDay() {
        return PrefsUtils.getString3("showVideoDay", "");
    }


    public String getVideoUrl() {
        return PrefsUtils.getString3("videoUrl", "");
    }

    public void recordDelayAdDay() {
        PrefsUtils.putString3("delayAdDay", AppUtils.getCurrentDate());
    }

    public String getDelayAdDay() {
        return PrefsUtils.getString3("delayAdDay", "");
    }

    public boolean isUsingAdCache() {
        return PrefsUtils.getBoolean3("isUsingAdCache", false);
    }


    public void recordShowCleanTime() {
        PrefsUtils.putLong3("showCleanTime", System.currentTimeMillis());
    }

    public long getShowCleanTime() {
        // Defaults to 30000 ms before now, so on a first read the elapsed time since showing is
        // already 30 s.
        return PrefsUtils.getLong3("showCleanTime", System.currentTimeMillis() - 30000);
    }


    public void increaseDownloadGirlCount() {
        // Adds 10 to the stored count. The first call stores 30, because the default is 20.
        PrefsUtils.putInt3("downloadGirlCount", getDownloadGirlCount() + 10);
    }

    public int getDownloadGirlCount() {
        return PrefsUtils.getInt3("downloadGirlCount", 20);
    }

    //是否显示弹窗内置应用的开关
    public void setShowInappLockSwitch(boolean switchStatus) {
        PrefsUtils.putBoolean3("isShowInappLockSwitch", switchStatus);
    }

    public void setShowInappCleanSwitch(boolean switchStatus) {
        PrefsUtils.putBoolean3("isShowInappCleanSwitch", switchStatus);
    }

    public void setShowInappWifiSwitch(boolean switchStatus) {
        PrefsUtils.putBoolean3("isShowInappWifiSwitch", switchStatus);
    }

    public void setShowLockName(boolean isShowLockName) {
        PrefsUtils.putBoolean3("isShowLockName", isShowLockName);
    }

    public boolean isShowLockName() {
        return PrefsUtils.getBoolean3("isShowLockName", true);
    }

    public void setShowLockClose(boolean isShowLockClose) {
        PrefsUtils.putBoolean3("isShowLockClose", isShowLockClose);
    }

    public boolean isShowLockClose() {
        return PrefsUtils.getBoolean3("isShowLockClose", true);
    }

    public void setShowCleanName(boolean isShowCleanName) {
        PrefsUtils.putBoolean3("isShowCleanName", isShowCleanName);
    }

    public boolean isShowCleanName() {
        return PrefsUtils.getBoolean3("isShowCleanName", true);
    }

    public void setShowCleanClose(boolean isShowCleanClose) {
        PrefsUtils.putBoolean3("isShowCleanClose", isShowCleanClose);
    }

    public boolean isShowCleanClose() {
        return PrefsUtils.getBoolean3("isShowCleanClose", true);
    }


    public void setShowWifiName(boolean isShowWifiName) {
        PrefsUtils.putBoolean3("isShowWifiName", isShowWifiName);
    }

    public boolean isShowWifiName() {
        return PrefsUtils.getBoolean3("isShowWifiName", true);
    }

    public void setShowWifiClose(boolean isShowWifiClose) {
        PrefsUtils.putBoolean3("isShowWifiClose", isShowWifiClose);
    }

    public boolean isShowWifiClose() {
        return PrefsUtils.getBoolean3("isShowWifiClose", true);
    }


    //以下是为了记录美女锁
    public void setLockGirlIndex(int lockGirlIndex) {
        // The index only moves forward: a smaller value is ignored and an equal one is rewritten.
        if (lockGirlIndex >= getLockGirlIndex()) {
            PrefsUtils.putInt3("lockGirlIndex", lockGirlIndex);
        }

    }

    public int getLockGirlIndex() {
        return PrefsUtils.getInt3("lockGirlIndex", 0);
    }

    public void setLockGifIndex(int lockGifIndex) {
        if (lockGifIndex >= getLockGifIndex()) {
            // Uses the shared key from AppConstants rather than a literal, so any code reading
            // that key sees this value.
            PrefsUtils.putInt3(AppConstants.lockGifIndexKey, lockGifIndex);
        }
    }

    public int getLockGifIndex() {
        return PrefsUtils.getInt3(AppConstants.lockGifIndexKey, 0);
    }

    public void recordGetGifTime() {
        PrefsUtils.putLong3("getGifTime", System.currentTimeMillis());
    }

    public long getGetGifTime() {
        return PrefsUtils.getLong3("getGifTime", 0);
    }

    public void recordGetFullGifTime() {
        PrefsUtils.putLong3("getFullGifTime", System.currentTimeMillis());
    }

    public long getGetFullGifTime() {
        return PrefsUtils.getLong3("getFullGifTime", 0);
    }

    //以下是为了记录gif锁
    public void increaseDownloadGifCount() {
        PrefsUtils.putInt3("downloadGifCount", getDownloadGifCount() + 10);
    }

    public int getDownloadGifCount() {
        return PrefsUtils.getInt3("downloadGifCount", 20);
    }


    //以下是为了区别第一次设置锁屏类型
    public void resetFirstSetLockType() {
        // Once this is called, isFirstSetLockType returns false from then on. Its default is true.
        PrefsUtils.putBoolean3("isFirstSetLockType", false);
    }

    public boolean isFirstSetLockType() {
        return PrefsUtils.getBoolean3("isFirstSetLockType", true);

    }





}
