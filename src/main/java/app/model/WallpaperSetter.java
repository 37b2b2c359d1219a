/*
 * Checks whether this app's live wallpaper is the active one and opens the system screen for
 * choosing it. From API 16 openWallpaperChooser targets the app's Wallpaper service directly; on
 * older releases, or when that screen is missing, it uses the generic live-wallpaper chooser. If
 * neither can start it only logs. Both methods use AppContextHolder's application context.
 */
package app.model;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.lorratec.gamesdk.wallpaper.Wallpaper;

public class WallpaperSetter
{
    public static boolean isWallpaperRunning()
    {
        // getWallpaperInfo returns null while a static image wallpaper is set, so only a live
        // wallpaper from this package counts as running.
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(AppContextHolder.getAppContext()).getWallpaperInfo();
        if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(AppContextHolder.getAppContext().getPackageName()))
        {
            Logger.logDebug("running");
            return true;
        }

        Logger.logDebug("not running");
        return false;
    }

    public static void openWallpaperChooser()
    {
        Intent intent = new Intent();
        // ICE_CREAM_SANDWICH_MR1 is API 15, so the intent that names a component is used from API
        // 16, where CHANGE_LIVE_WALLPAPER and its component extra exist.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(AppContextHolder.getAppContext(), Wallpaper.class));
        }
        else
        {
            intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        }
        try
        {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity
            // is started from the application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getAppContext().startActivity(intent);
            return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
            Logger.logDebug("ActivityNotFoundException");
            // The fallback uses the older chooser action. On releases before API 16 the first
            // attempt already used it, so the retry repeats the same request, and a second failure
            // is only logged.
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            try
            {
                AppContextHolder.getAppContext().startActivity(localIntent);
                return;
            }
            catch (ActivityNotFoundException localActivityNotFoundException2)
            {
                Logger.logDebug("ActivityNotFoundException 2");

            }
        }
    }
}
