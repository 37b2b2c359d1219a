package app.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {
    /**
     * Read once when the class loads, so AppContext must already hold a context before any method
     * here is first used.
     */
    private static Context appContext = AppContext.getContext();

    /**
     * Adding 0.5 before truncating rounds to nearest for non-negative values: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Same rounding back to dp: 1080 px at density 2.75 is 392.7, giving 393.
     */
    public static int getScreenWidthDp() {
        float density = appContext.getResources().getDisplayMetrics().density;
        return (int) (getScreenWidth() / density + 0.5f);
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Returns 0 if the package lookup fails. The first-after-install triggers then see a very
     * large elapsed time and fire.
     */
    public static long getFirstInstallTime() {
        long apkFirstTime = 0;
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            apkFirstTime = packageInfo.firstInstallTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apkFirstTime;
    }

    public static long getLastUpdateTime() {
        long updatetime = 0;
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            updatetime = packageInfo.lastUpdateTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return updatetime;
    }

    public static String getCurrentDate() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. It uses the default
        // locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }

    /**
     * Matches processName against this app's package name and returns null when no entry matches.
     */
    public static Drawable getAppIcon() {
        Drawable appicon = null;
        PackageManager manager = appContext.getPackageManager();
        List<ApplicationInfo> applicationInfo = manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo appinfo : applicationInfo) {
            if (appContext.getPackageName().equals(appinfo.processName)) {
                appicon = appinfo.loadIcon(manager);
                break;
            }
        }
        return appicon;
    }

    public static boolean isCleanEnforceOpen() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.cleanConfig != null) {
            return AppConfig.config.data.cleanConfig.enforce_open;
        }
        return false;
    }

    public static boolean isCleanFunctionOpen() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.cleanConfig != null) {
            return AppConfig.config.data.cleanConfig.function_open;
        }
        return false;
    }

    /**
     * Only refetches config. It fetches at once when none is loaded, otherwise once more than
     * config_interval whole hours have passed since the stored fetch time.
     */
    public static void triggerCleanIfDue() {
        if (AppConfig.config == null || AppConfig.config.data == null) {
            NewsConfigManager.getInstance().fetchConfig();
            return;
        }
        long now = System.currentTimeMillis();
        long preGetConfigTime = AppPrefs.getInstance().getPreGetConfigTime();
        // Integer division truncates to whole hours. With an interval of 5, 5 h 59 min gives 5 >
        // 5, false, and 6 h gives true. The same rule applies to every hour check below.
        if ((now - preGetConfigTime) / 1000 / 60 / 60 > AppConfig.config.data.config_interval) {
            NewsConfigManager.getInstance().fetchConfig();
        }
    }

    public static void triggerCleanPreClose() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.cleanConfig != null) {
            long now = System.currentTimeMillis();
            long userCloseCleanTime = AppPrefs.getInstance().getUserCloseCleanTime();
            // Sets the jump flag once more than pre_close_time_interval whole hours have passed
            // since the user closed clean. Nothing here clears the flag.
            boolean bool_interval = (now - userCloseCleanTime) / 1000 / 60 / 60 > AppConfig.config.data.cleanConfig.pre_close_time_interval;
            if (bool_interval) {
                AppPrefs.getInstance().setJumpClean(true);
            }
        }
    }

    public static void triggerCleanFirstAfterInstall() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.cleanConfig != null) {
            long now = System.currentTimeMillis();
            long firstInstallTime = AppUtils.getFirstInstallTime();
            // Fires on every call while the install is older than first_auto_enforce_time hours.
            // It records the forced-open time that triggerCleanRepeat depends on.
            boolean bool_first_deploy = (now - firstInstallTime) / 1000 / 60 / 60 > AppConfig.config.data.cleanConfig.first_auto_enforce_time;
            if (bool_first_deploy) {
                AppLog.info( " 安装后第一次重开 clean " );
                AppPrefs.getInstance().setJumpClean(true);
                AppPrefs.getInstance().recordPreForceOpenCleanTime();
            }
        }
    }

    public static void triggerCleanRepeat() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.cleanConfig != null) {
            long now = System.currentTimeMillis();
            long preForceOpenCleanTime = AppPrefs.getInstance().getPreForceOpenCleanTime();
            // A stored time of 0 or less means no forced open has been recorded yet, so repeats
            // wait for the first-after-install trigger.
            if (preForceOpenCleanTime > 0) {
                boolean bool_time = (now - preForceOpenCleanTime) / 1000 / 60 / 60 > AppConfig.config.data.cleanConfig.auto_enforce_time;
                if (bool_time) {
                    AppLog.info( " 后续的重开 clean " );
                    AppPrefs.getInstance().setJumpClean(true);
                    AppPrefs.getInstance().recordPreForceOpenCleanTime();
                }
            }
        }
    }

    public static boolean isLockEnforceOpen() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.lockConfig != null) {
            return AppConfig.config.data.lockConfig.enforce_open;
        }
        return false;
    }

    public static boolean isLockFunctionOpen() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.lockConfig != null) {
            return AppConfig.config.data.lockConfig.function_open;
        }
        return false;
    }

    public static void triggerLockPreClose() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.lockConfig != null) {
            long now = System.currentTimeMillis();
            long userCloseLockTime = AppPrefs.getInstance().getUserCloseLockTime();
            boolean bool_interval = (now - userCloseLockTime) / 1000 / 60 / 60 > AppConfig.config.data.lockConfig.pre_close_time_interval;
            if (bool_interval) {
                AppPrefs.getInstance().setLockOpen(true);
            }
        }
    }

    public static void triggerLockFirstAfterInstall() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.lockConfig != null) {
            long now = System.currentTimeMillis();
            long firstInstallTime = AppUtils.getFirstInstallTime();
            // Records the forced-open time before setting the flag. triggerLockRepeat reads that
            // time.
            boolean bool_first_deploy = (now - firstInstallTime) / 1000 / 60 / 60 > AppConfig.config.data.lockConfig.first_auto_enforce_time;
            if (bool_first_deploy) {
                AppLog.info( " 安装后第一次重开 lock " );
                AppPrefs.getInstance().recordPreForceOpenLockTime();
                AppPrefs.getInstance().setLockOpen(true);
            }
        }
    }

    public static void triggerLockRepeat() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.lockConfig != null) {
            long now = System.currentTimeMillis();
            long preForceOpenLockTime = AppPrefs.getInstance().getPreForceOpenLockTime();
            // Same rule as triggerCleanRepeat: 0 or less skips the repeat.
            if (preForceOpenLockTime > 0) {
                boolean bool_time = (now - preForceOpenLockTime) / 1000 / 60 / 60 > AppConfig.config.data.lockConfig.auto_enforce_time;
                if (bool_time) {
                    AppLog.info( " 后续的重开 lock" );
                    AppPrefs.getInstance().recordPreForceOpenLockTime();
                    AppPrefs.getInstance().setLockOpen(true);
                }
            }
        }
    }

    /**
     * Returns true if any of these holds: fewer than 10 news items, more than 12 hours since the
     * news load, or no pickable news. Once ret is true the later calls are short-circuited, and
     * the result does not depend on the order.
     */
    public static boolean shouldRunWifiCheck() {
        long now = System.currentTimeMillis();
        long loadNewsTime = AppPrefs.getInstance().getLoadNewsTime();
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, which fits in int before it is compared as long.
        boolean bool_time = now - loadNewsTime > 12 * 60 * 60 * 1000;
        boolean ret = false;
        if (ret || NewsPool.getInstance().getNewsCount() < 10) {
            ret = true;
        }
        if (ret || bool_time) {
            ret = true;
        }
        if (ret || !NewsPool.getInstance().hasPickableNews()) {
            ret = true;
        }
        return ret;
    }

    public static boolean isWifiEnforceOpen() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.wifiConfig != null) {
            return AppConfig.config.data.wifiConfig.enforce_open;
        }
        return false;
    }

    public static boolean isWifiFunctionOpen() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.wifiConfig != null) {
            return AppConfig.config.data.wifiConfig.function_open;
        }
        return false;
    }

    public static void triggerWifiPreClose() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.wifiConfig != null) {
            long now = System.currentTimeMillis();
            long userCloseWifiTime = AppPrefs.getInstance().getUserCloseWifiTime();
            boolean bool_interval = (now - userCloseWifiTime) / 1000 / 60 / 60 > AppConfig.config.data.wifiConfig.pre_close_time_interval;
            if (bool_interval) {
                AppPrefs.getInstance().setUsingWifiCheck(true);
            }
        }
    }

    public static void triggerWifiFirstAfterInstall() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.wifiConfig != null) {
            long now = System.currentTimeMillis();
            long firstInstallTime = AppUtils.getFirstInstallTime();
            // Records the forced-open time that triggerWifiRepeat reads, then enables the check.
            boolean bool_first_deploy = (now - firstInstallTime) / 1000 / 60 / 60 > AppConfig.config.data.wifiConfig.first_auto_enforce_time;
            if (bool_first_deploy) {
                AppLog.info( " 安装后第一次重开 wifi " );
                AppPrefs.getInstance().recordPreForceOpenWifiTime();
                AppPrefs.getInstance().setUsingWifiCheck(true);
            }
        }
    }

    public static void triggerWifiRepeat() {
        if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.wifiConfig != null) {
            long now = System.currentTimeMillis();
            long preForceOpenWifiTime = AppPrefs.getInstance().getPreForceOpenWifiTime();
            if (preForceOpenWifiTime > 0) {
                boolean bool_time = (now - preForceOpenWifiTime) / 1000 / 60 / 60 > AppConfig.config.data.wifiConfig.auto_enforce_time;
                if (bool_time) {
                    AppLog.info( " 后续的重开 wifi" );
                    AppPrefs.getInstance().recordPreForceOpenWifiTime();
                    AppPrefs.getInstance().setUsingWifiCheck(true);
                }
            }
        }
    }


    /**
     * Removes one pair of surrounding double quotes. "\"ab\"" gives ab and "\"\"" gives an empty
     * string. A lone quote comes back unchanged because the length must exceed 1, and null stays
     * null.
     */
    public static String stripQuotes(String quotedStr) {
        if (quotedStr == null) {
            return null;
        }
        int quotedStrLen = quotedStr.length();
        if (quotedStrLen > 1 && quotedStr.charAt(0) == '"' && quotedStr.charAt(quotedStrLen - 1) == '"') {
            return quotedStr.substring(1, quotedStrLen - 1);
        }
        return quotedStr;
    }

}
