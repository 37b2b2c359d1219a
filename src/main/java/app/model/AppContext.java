/*
 * Process-wide setup point: a lazily created singleton whose setters return the instance for
 * chaining and write values into AppConstants, into AppPrefs or into static listener fields.
 * setContext must run first, because getContext throws until it does. start() launches the lock
 * service, fetches remote config and gifs, schedules the repeating alarm, loads the first picture
 * in the background and registers ad request slots. The three listener getters throw while their
 * listener is unset.
 */
package app.model;

import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.service.LockService;

import java.net.DatagramSocket;

public class AppContext
{
    private static AppContext instance;
    private static Context context;
    /**
     * Per-instance UDP socket, injected through setSocket or created lazily by getSocket.
     */
    private DatagramSocket socket;
    private static ReportListener reportListener;
    private static ExitListener exitListener;
    private static VideoRewardedListener videoRewardedListener;

    private AppContext()
    {
    }

    public static AppContext getInstance()
    {
        if (instance == null)
        {
            instance = new AppContext();
        }
        return instance;
    }

    public void setSocket(DatagramSocket socket)
    {
        this.socket = socket;
    }

    /**
     * If socket creation fails, the exception is dropped and null is returned; the next call tries
     * again.
     */
    public DatagramSocket getSocket()
    {
        if (this.socket == null)
        {
            try
            {
                this.socket = new DatagramSocket();
            } catch (Exception e)
            {
            }
        }
        return this.socket;
    }

    /**
     * Outside the keyguard ads are always allowed. While it is locked, they are refused if a lock
     * view is showing or if any of the six LockScreenView flags read below is set.
     */
    public boolean isAdAllowed()
    {
        if (KeyguardUtils.isKeyguardLocked())
        {
            if (LockScreenView.getInstance().hasLockShowing())
            {
                return false;
            }
            boolean currentJumpClean = LockScreenView.getInstance().isFromClean;
            boolean girlsLocked = LockScreenView.getInstance().isFromGirls;
            boolean isNewsShaking = LockScreenView.getInstance().isFromNews;
            boolean isSlotsBoosted = LockScreenView.getInstance().isFromBoost;
            boolean isSlotsEnable = LockScreenView.getInstance().goVideoActivity;
            boolean isSlotsFeedAble = LockScreenView.getInstance().isJumpLockVideo;

            if (currentJumpClean || girlsLocked || isNewsShaking || isSlotsBoosted || isSlotsEnable || isSlotsFeedAble)
            {
                return false;
            }
        }
        return true;
    }

    public void setLockScreenOn(boolean on)
    {
        // The lock-screen switch is stored in the prefs flag for wifi checking, and isLockScreenOn
        // reads that same flag.
        AppPrefs.getInstance().setUsingWifiCheck(on);
    }

    public boolean isLockScreenOn()
    {
        return AppPrefs.getInstance().isUsingWifiCheck();
    }

    /**
     * Only the first call takes effect, and it stores the application context, so passing an
     * Activity does not keep that Activity.
     */
    public AppContext setContext(Context context)
    {
        if (this.context == null)
        {
            this.context = context.getApplicationContext();
        }
        return this.instance;
    }

    public AppContext setDebugMode(boolean debug)
    {
        AppConstants.isLogEnabled = debug;
        return this.instance;
    }

    /**
     * A null listener is ignored and any earlier one is kept; setExitListener, by contrast,
     * accepts null.
     */
    public AppContext setReportListener(ReportListener l)
    {
        if (l != null)
        {
            this.reportListener = l;
        }
        return this.instance;
    }

    public AppContext setAppKey(String appKey)
    {
        AppConstants.lastKey = appKey;
        return this.instance;
    }

    public AppContext setServerHost(String server)
    {
        AppConstants.lastValue = server;
        return this.instance;
    }

    public AppContext setActivityClass(Class<?> cls)
    {
        AppConstants.targetClass = cls;
        return this.instance;
    }

    /**
     * These setters write into stores with different names: preview goes to the vip pref, sound to
     * lockOpen, shake to jumpClean, tracking to isCleanShowing and logging to isLockShowing. Code
     * that reads those stores sees these values.
     */
    public AppContext setPreviewEnabled(boolean enable)
    {
        AppPrefs.getInstance().setVip(enable);
        return this.instance;
    }

    public AppContext setSoundEnabled(boolean enable)
    {
        AppPrefs.getInstance().setLockOpen(enable);
        return this.instance;
    }

    public boolean isSoundEnabled()
    {
        return AppPrefs.getInstance().isLockOpen();
    }

    public AppContext setShakeEnabled(boolean enable)
    {
        AppPrefs.getInstance().setJumpClean(enable);
        return this.instance;
    }

    public boolean hasEnabledFeature()
    {
        return AppPrefs.getInstance().isJumpClean();
    }

    public AppContext setTrackingEnabled(boolean enable)
    {
        AppConstants.isCleanShowing = enable;
        return this.instance;
    }

    public AppContext setExtraParam(String extraParam)
    {
        AppConstants.extraParam = extraParam;
        return this.instance;
    }

    public AppContext setLogEnabled(boolean enable)
    {
        AppConstants.isLockShowing = enable;
        return this.instance;
    }

    public AppContext setExitListener(ExitListener l)
    {
        this.exitListener = l;
        return this.instance;
    }

    /**
     * getContext throws unless setContext ran first. The switch callback below calls
     * getExitListener, which throws if no exit listener has been set by the time the switch opens.
     */
    public void start()
    {
        getContext().startService(new Intent(getContext(), LockService.class));
        NewsConfigManager.getInstance().fetchConfig();
        NewsConfigManager.getInstance().fetchGifs();
        AlarmScheduler2.getInstance().scheduleAlarm();

        // Loads picture 0 on the executor instead of the calling thread.
        TaskExecutor2.execute(new Runnable()
        {
            @Override
            public void run()
            {
                GirlPictures.getBitmap(0);
            }
        });
        SwitchSettings.getInstance().addListener(new SwitchSettings.SwitchListener()
        {
            @Override
            public void onSwitchChanged(boolean isOPen)
            {
                // Only a change to open calls onExit; a change to closed does nothing here.
                if (isOPen)
                {
                    getExitListener().onExit();
                }
            }
        });
        addLockNotifications();
    }

    private void addLockNotifications()
    {
        if (LockScreenView.type == 1)
        {
            // The slot is news_lock1 for lock type 1 and news_lock2 otherwise, and
            // AppConfig.showNewsLockIfNeeded must use the same names. Width is 324 dp, or 320 on
            // screens narrower than 324.
            AdManager.getInstance(getContext()).addRequestConfig(new AdManager.AdRequest2.AdRequestBuilder(getContext(), "news_lock1")
                    .setSize(AppUtils.getScreenWidthDp() < 324 ? 320 : 324, 250)
                    .build());
        } else
        {
            AdManager.getInstance(getContext()).addRequestConfig(new AdManager.AdRequest2.AdRequestBuilder(getContext(), "news_lock2")
                    .setSize(AppUtils.getScreenWidthDp() < 324 ? 320 : 324, 250)
                    .build());
        }
        // wifi_optmize takes the full screen width and start_page takes the width minus 30 dp;
        // every slot is 250 high.
        AdManager.getInstance(getContext()).addRequestConfig(new AdManager.AdRequest2.AdRequestBuilder(getContext(), "wifi_optmize")
                .setSize(AppUtils.getScreenWidthDp(), 250)
                .build());
        AdManager.getInstance(getContext()).addRequestConfig(new AdManager.AdRequest2.AdRequestBuilder(getContext(), "start_page")
                .setSize(AppUtils.getScreenWidthDp() - 30, 250)
                .build());
    }


    /**
     * AlarmScheduler2 calls this while its class loads, so the context must already be set by
     * then.
     */
    public static Context getContext()
    {
        if (context == null)
        {
            throw new RuntimeException(" 全局context为空  请先初始化");
        } else
        {
            return context;
        }
    }

    public ExitListener getExitListener()
    {
        if (exitListener == null)
        {
            throw new RuntimeException(" exitNewsDetailListener 为空  请先初始化");
        } else
        {
            return exitListener;
        }

    }

    public AppContext setVideoRewardedListener(VideoRewardedListener l)
    {
        this.videoRewardedListener = l;
        return this.instance;
    }

    /**
     * Throws until setVideoRewardedListener has stored a non-null listener; getReportListener and
     * getExitListener follow the same rule.
     */
    public static VideoRewardedListener getVideoRewardedListener()
    {
        if (videoRewardedListener == null)
        {
            throw new RuntimeException(" videoRewardedListener 为空  请先初始化");
        } else
        {
            return videoRewardedListener;
        }

    }

    public static ReportListener getReportListener()
    {
        if (reportListener == null)
        {
            throw new RuntimeException(" reportListener 为空  请先初始化");
        } else
        {
            return reportListener;
        }

    }

    public interface ReportListener
    {
        /**
         * The value is a boxed Long, so callers can pass null.
         */
        void report(String category, String name, Long value);
    }

    public interface ExitListener
    {
        void onExit();
    }

    public interface VideoRewardedListener
    {
        void onRewarded();
    }
}
