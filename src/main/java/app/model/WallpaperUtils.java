/*
 * Builds background visuals: a blurred, downscaled copy of the current wallpaper and a
 * white-to-transparent horizontal gradient.
 */
package app.model;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class WallpaperUtils {

    public static Bitmap getBlurredDesktopWallpaper() {
        AppLog.info(" 开始获取桌面壁纸了");
        Drawable wallpaperDrawable = WallpaperManager.getInstance(AppContextHolder.getAppContext()).getDrawable();
        AppLog.info("BgUtils  wallpaperDrawable=" + wallpaperDrawable);
        // The cast throws unless the wallpaper drawable is a BitmapDrawable. Scaling to 100x100
        // ignores the aspect ratio and keeps the following blur cheap.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) wallpaperDrawable).getBitmap(), 100, 100, true);
        AppLog.info(" 开始高斯模糊了");
        Bitmap blurBitmap = BitmapBlur.gaussianBlur(scaleBitmap, 10);
        AppLog.info(" 获取完桌面壁纸了");
        return blurBitmap;
    }

    public static GradientDrawable createWhiteGradient() {
        // Alpha 0x99 is 153 of 255, about 60% opaque white, which fades to fully transparent from
        // left to right.
        int startColor = Color.parseColor("#99ffffff");// 开始颜色
        int endColor = Color.parseColor("#00ffffff");// 结束颜色
        int[] colors = new int[]{startColor, endColor};

        //创建GradientDrawable对象
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                colors);

        return gradientDrawable;
    }
}
