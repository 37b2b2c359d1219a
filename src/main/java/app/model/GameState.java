/*
 * Holds game progress and settings as named entries in PrefsStore, so each getter reads and each
 * setter writes the shared preferences file, while the lazily created instance holds no data of
 * its own. Values survive restarts, and the default passed to each read applies until the first
 * write. isGameVipValid also rewrites the VIP type once the stored expiry has passed. Every call
 * needs AppContextHolder to be set first.
 */
package app.model;

import com.lorratec.gamesdk.logic.CheckInNotiMgr;

public class GameState {

    private static GameState instance;
    private static Object lock = new Object();

    /**
     * Set while a game round, its result dialog or the ad after it runs; touches, the menu, the
     * store and a new spin are refused until it is cleared.
     */
    public static boolean isGaming;

    private GameState() {

    }

    /**
     * Lazily creates the single instance, checking again inside the lock so two threads that both
     * pass the first null test still create only one.
     */
    public static GameState getInstance() {

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GameState();
                }
            }
        }
        return instance;
    }

    public void setFirstEnterTap(boolean isFirstEnter) {
        PrefsStore.putBoolean("firstEnterTap", isFirstEnter);
    }

    public boolean isFirstEnterTap() {
        return PrefsStore.getBoolean("firstEnterTap", true);
    }

    public void savePreCheckInTime() {
        PrefsStore.putLong("preCheckInTime", System.currentTimeMillis());
    }

    public long getPreCheckInTime() {
        // Returns a fixed negative default until savePreCheckInTime has run once.
        return PrefsStore.getLong("preCheckInTime", -90000000);
    }

    public void setCheckInTimes(int times) {
        Logger.logInfo(" 设置签到的参数=" + times);
        PrefsStore.putInt("checkInTimes", times);
    }

    public int getCheckInTimes() {
        int checkInTimes = PrefsStore.getInt("checkInTimes", 0);
        Logger.logInfo(" 获取签到的次数=" + checkInTimes);
        return checkInTimes;
    }

    public void setMyCoins(long coins) {
        Logger.logInfo(" 更新我的金币 = " + coins);
        PrefsStore.putLong("myCoins", coins);
    }

    public long getMyCoins() {
        long coins = PrefsStore.getLong("myCoins", 0);
        Logger.logInfo(" 获取当前的金币 = " + coins);
        return coins;
    }

    public void setHaveVip(boolean isHaveVip) {
        PrefsStore.putBoolean("isHaveVip", isHaveVip);
    }

    public boolean isHaveVip() {
        // Defaults to true when nothing was stored, unlike isMoneyVip, which defaults to false.
        return PrefsStore.getBoolean("isHaveVip", true);
    }

    public void setSlotsCount(int slots) {
        PrefsStore.putInt("slotsCount", slots);
    }

    public int getSlotsCount() {
        return PrefsStore.getInt("slotsCount", 0);
    }

    public void setOpenNoti(boolean isOpen) {
        // Only enabling schedules the check-in notification; passing false just stores the flag.
        if (isOpen) {
            CheckInNotiMgr.scheduleCheckInNotification();
        }

        PrefsStore.putBoolean("isOpenNoti", isOpen);
    }

    public boolean isOpenNoti() {
        return PrefsStore.getBoolean("isOpenNoti", false);
    }

    public boolean isGameVipValid() {
        long viplasttime = getGameVipLastTime();
        // Example: with no stored expiry, getGameVipLastTime returns the current time t and now is
        // at least t+1000, so the check fails and the VIP type is reset to -1. The added second
        // also treats an expiry less than one second away as already past.
        long now = System.currentTimeMillis() + 1000;
        Logger.logInfo(" now=" + now + "  viplasttime=" + viplasttime + "  now - lastTime " + (now - viplasttime));
        //如果当前时间在vip过期时间内，则认为vip还在效中
        if (now < viplasttime) {
            return true;
        } else {
            setVipType(-1);
            return false;
        }
    }

    public void setVipType(int viptype) {
        PrefsStore.putInt("vipType", viptype);
    }

    public int getVipType() {
        return PrefsStore.getInt("vipType", -1);
    }

    public void setGameVipLastTime(long viplasttime) {
        PrefsStore.putLong("gameVipLastTime", viplasttime);
    }

    public long getGameVipLastTime() {
        // The default is the time of this read, which isGameVipValid always treats as expired
        // because it compares against the current time plus one second.
        return PrefsStore.getLong("gameVipLastTime", System.currentTimeMillis());
    }

    public void setSystemWallpaperUrl(String thumbUrl) {
        // Stores the original-size URL that WallpaperCache matches to this thumbnail, or the given
        // URL itself when no cached wallpaper has that thumbnail.
        String originUrl = WallpaperCache.getInstance().findOriginUrl(thumbUrl);
        PrefsStore.putString("systemWallpaperUrl", originUrl);
    }

    public String getSystemWallpaperUrl() {
        return PrefsStore.getString("systemWallpaperUrl", "http://images.example/locker/originUrl_20170616140838439.jpg");
    }

    public void resetFirstReward() {
        // Stores false; isFirstReward returns true only until this has been called.
        PrefsStore.putBoolean("firstReward", false);
    }

    public boolean isFirstReward() {
        return PrefsStore.getBoolean("firstReward", true);
    }

    public boolean isMoneyVip() {
        return PrefsStore.getBoolean("isMoneyVip", false);
    }

    public int getHomeWallpaperType() {
        return PrefsStore.getInt("homeWallpaperType", 0);
    }

    public boolean isHomeLocalWallpaper() {
        return PrefsStore.getBoolean("homeIsLocalWallpaper", false);
    }
}
