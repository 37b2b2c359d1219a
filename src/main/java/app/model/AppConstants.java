/*
 * Holds process-wide mutable state and identifiers in public static fields that any class can read
 * or reassign. These are the current activity, showing and logging flags, the last key, value and
 * title strings, numeric lock-type codes and many string keys grouped by feature. Nothing is
 * final, so a value set in one place is seen everywhere else. AppPrefs uses lockGifIndexKey as a
 * stored preference key.
 */
package app.model;

import android.app.Activity;

public class AppConstants {
    /**
     * A static reference to an Activity keeps that activity reachable for as long as the field
     * points at it, so whoever sets it also decides when it is released.
     */
    public static Activity currentActivity;

    /**
     * Other classes read and write these flags to track whether a lock or clean screen is on
     * display; both start false.
     */
    public static boolean isLockShowing = false;

    public static boolean isCleanShowing = false;


    /**
     * Logging starts enabled and debug mode starts disabled; both are plain statics, so any caller
     * can toggle them at run time.
     */
    public static boolean isLogEnabled = true;


    public static boolean isDebugMode = false;


    /**
     * These start as empty strings rather than null, so callers can compare or concatenate them
     * before any value is stored.
     */
    public static String lastKey="";
    public static String lastValue = "";
    public static String lastTitle = "";
    /**
     * Set by AppContext.setExtraParam; empty until then.
     */
    public static String extraParam = "";


    public static String lockCleanType = "lock_clean";

    public static Class<?> targetClass = null;

    /**
     * Lock-type codes 1 to 6 are consecutive, while the video code stands apart at 11111; the
     * values must stay distinct for comparisons against them to work.
     */
    public static int lockTypeNews = 1;

    public static int lockTypeAd = 2;

    public static int lockTypeGirls = 3;

    public static int lockTypeSlots = 4;
    public static int lockTypeGif = 5;

    public static int lockTypeH5Game=6;
    public static int lockTypeVideo = 11111;

    /**
     * The string keys from here on are grouped by feature; changing a literal changes the key
     * every reader of the field sees.
     */
    public static String newsDetailFbShowKey = "news_detail_show_facebook_native_ad";
    public static String newsDetailFbClickKey = "news_detail_click_facebook_native_ad";
    public static String newsLockPageShowKey="news_lock_page_show";

    public static String sdkAdDelayTimeKey = "show_sdk_ad_after_delay_time";
    public static String adDelayStatusKey = "ad_delay_status";

    public static String picIntShowAdmobKey = "pic_int_show_admob_int_ad";
    public static String picIntClickAdmobKey = "pic_int_click_admob_int_ad";

    public static String clickAdAtNewsLockKey = "click_ad_at_newslock";
    public static String clickPictureAtNewsLockKey = "click_picture_at_newslock";

    public static String showBeautyPictureKey = "show_beauty_picture";
    public static String slidePictureKey = "slide_picture";

    public static String showLockCleanKey = "show_lock_clean";
    public static String noAdShowKey = "no_ad_show";
    public static String showWifiOptimizerSuccessKey = "show_wifi_optimizer_success";
    public static String lockCleanPageShowKey = "lock_clean_page_show";


    public static String lockerSdkNewsShowKey = "Locker_SDK_news_show";
    public static String lockerSdkArticleClickKey = "Locker_SDK_article_click";
    public static String lockerSdkRefreshKey = "Locker_SDK_refresh";
    public static String userUnlockKey = "user_unlock";


    public static String lockCleanStatusKey = "lock_clean_status";
    public static String lockCleanNoNetworkKey = "lock_clean_no_network";
    public static String lockCleanRamLimitKey = "lock_clean_ram_limit";
    public static String lockCleanIntervalLimitKey = "lock_clean_interval_limit";
    public static String lockCleanTimesLimitKey = "lock_clean_times_limit";
    public static String lockCleanNoAdKey = "lock_clean_no_ad";


    public static String lockCleanShowAbleKey = "lock_clean_show_able";


    public static String lockerSdkDurationKey = "Locker_SDK_duration";
    public static String lockerSdkShowKey = "Locker_SDK_show";

    //gif锁屏
    public static String gifLockerShowKey = "gif_locker_show";
    public static String gifLockerClickKey = "gif_locker_click";
    public static String gifPageStayKey = "gif_page_stay";
    public static String gifContentRequestKey = "gif_content_request";
    public static String gifSlideKey = "gif_slide";
    public static String gifContentLoadKey = "gif_content_load";
    public static String gifContentImpressionKey = "gif_content_impression";



    /**
     * AppPrefs stores the GIF index under this key, so renaming it would make previously stored
     * indexes unreadable.
     */
    public static String lockGifIndexKey = "lockGifIndex";



}
