/*
 * Picks which lock-screen content and which lock layout to show by stepping through digit strings
 * in the fetched config, and saves each position in AppPrefs. getScreenShowType reads and advances
 * the screen position, then calls showNewsLockIfNeeded. That method reads the digit at the already
 * advanced position, so it can preload an ad for the following turn. The static config is assigned
 * outside this class, and until it is, both getters return their defaults.
 */
package app.model;

import android.text.TextUtils;

import com.lorratec.lock.bean.Config;

public class AppConfig
{
    /**
     * Null until assigned from outside; both getters check the whole chain down to lockConfig and
     * fall back to defaults while any link is missing.
     */
    public static Config config;
    public static int index = 0;
    /**
     * In-memory copy of the saved screen position; showNewsLockIfNeeded depends on
     * getScreenShowType having just set it.
     */
    public static int screenIndex = 0;
    /**
     * In-memory copy of the saved lock-layout position.
     */
    public static int lockIndex = 0;

    /**
     * Steps through screen_show_type one digit per call and wraps to the start; the position is
     * saved in AppPrefs across restarts. For example, "12" yields 1, 2, 1, and so on. A missing
     * config yields lockTypeGirls.
     */
    public static int getScreenShowType()
    {
        int type = AppConstants.lockTypeGirls;

        if (config != null && config.data != null && config.data.lockConfig != null && !TextUtils.isEmpty(config.data.lockConfig.screen_show_type))
        {
            // The saved position can exceed a config string that has since become shorter. For
            // example, a saved 3 with "12" wraps to 0 below.
            screenIndex = AppPrefs.getInstance().getScreenShowTypeIndex();

            if (screenIndex >= config.data.lockConfig.screen_show_type.length())
            {
                screenIndex = 0;
            }

            try
            {
                // Appending "" turns the single char into a String, so parseInt reads exactly one
                // digit.
                type = Integer.parseInt(config.data.lockConfig.screen_show_type.charAt(screenIndex) + "");
            } catch (Exception e)
            {
                // On a non-digit character, type stays at lockTypeGirls, and the next call reads
                // position 1.
                screenIndex = 0;
            }
            // The position may now equal the length; the next call wraps it to 0 when it reads it
            // back.
            screenIndex++;
            AppPrefs.getInstance().setScreenShowTypeIndex(screenIndex);

            // Runs after the increment, so it examines the digit for the next call. With "13",
            // after reading 1 at position 0 it checks the 3 at position 1 and preloads only if
            // that digit equals lockTypeAd.
            showNewsLockIfNeeded();

            // A digit that matches none of the six type constants falls back to lockTypeGirls.
            if (type == AppConstants.lockTypeNews)
            {
                AppLog.info("  getScreenShowType1 锁屏显示的是 新闻 ");
                type = AppConstants.lockTypeNews;
            } else if (type == AppConstants.lockTypeAd)
            {
                AppLog.info(" getScreenShowType1  锁屏显示的是 广告 ");
                type = AppConstants.lockTypeAd;
            } else if (type == AppConstants.lockTypeGirls)
            {
                AppLog.info("  getScreenShowType1 锁屏显示的是 美女 ");
                type = AppConstants.lockTypeGirls;
            } else if (type == AppConstants.lockTypeGif)
            {
                AppLog.info("  getScreenShowType1 锁屏显示的是 gif ");
                type = AppConstants.lockTypeGif;
            } else if (type == AppConstants.lockTypeSlots)
            {
                AppLog.info("  getScreenShowType1 锁屏显示的是 SLOTS ");
                type = AppConstants.lockTypeSlots;
            } else if (type == AppConstants.lockTypeH5Game)
            {
                AppLog.info("  getScreenShowType1 锁屏显示的是 h5 游戏 ");
                type = AppConstants.lockTypeH5Game;
            } else
            {
                AppLog.info(" getScreenShowType1  if  else 都没有 返回美女 ");
                type = AppConstants.lockTypeGirls;
            }
        } else
        {
            AppLog.info(" getScreenShowType1 配置为空  显示美女 ");
            type = AppConstants.lockTypeGirls;
        }
        return type;
    }

    /**
     * Reads config without null checks, so it depends on a caller such as getScreenShowType having
     * already checked the chain. Its wrap to 0 changes only the static field and is not saved.
     */
    public static void showNewsLockIfNeeded()
    {
        if (AdUtils.canShowAd())
        {
            if (screenIndex >= config.data.lockConfig.screen_show_type.length())
            {
                screenIndex = 0;
            }

            try
            {
                int type = Integer.parseInt(config.data.lockConfig.screen_show_type.charAt(screenIndex) + "");
                if (type == AppConstants.lockTypeAd)
                {
                    // The slot name follows LockScreenView.type and matches the slots that
                    // AppContext.addLockNotifications registered.
                    if (LockScreenView.type == 1)
                    {
                        AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(),
                                new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "news_lock1")
                                        .setSize(AppUtils.getScreenWidthDp() < 324 ? 320 : 324, 250)
                                        .build(), null);
                    } else
                    {
                        AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(),
                                new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "news_lock2")
                                        .setSize(AppUtils.getScreenWidthDp() < 324 ? 320 : 324, 250)
                                        .build(), null);
                    }
                }
            } catch (Exception e)
            {

            }
        }
    }

    /**
     * Uses the same scheme over lock_type: digit 1 gives layout 1, and anything else gives 2. The
     * position is saved back without being advanced, so repeated calls return the digit at the
     * same position. For example, "1" gives 1 and "x" gives 2.
     */
    public static int getLockShowType()
    {
        int lockType = 2;
        if (config != null && config.data != null && config.data.lockConfig != null && !TextUtils.isEmpty(config.data.lockConfig.lock_type))
        {
            lockIndex = AppPrefs.getInstance().getLockShowTypeIndex();
            if (lockIndex >= config.data.lockConfig.lock_type.length())
            {
                lockIndex = 0;
            }

            int parsedType;
            try
            {
                parsedType = Integer.parseInt(config.data.lockConfig.lock_type.charAt(lockIndex) + "");
            } catch (Exception e)
            {
                // A non-digit resets the position to 0 and selects layout 2.
                lockIndex = 0;
                parsedType = 2;
            }

            AppPrefs.getInstance().setLockShowTypeIndex(lockIndex);

            if (parsedType == 1)
            {
                AppLog.info("  getLockShowTypeIndex 显示第一种锁屏 ");
                lockType = 1;
            } else if (parsedType == 2)
            {
                AppLog.info(" getLockShowTypeIndex  显示第二种锁屏 ");
                lockType = 2;
            }

        } else
        {
            AppLog.info(" getLockShowTypeIndex 配置为空  显示第二个锁屏 ");
            lockType = 2;
        }
        return lockType;
    }
}
