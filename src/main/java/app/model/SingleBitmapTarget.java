/*
 * Picasso target that scales a loaded bitmap to cover the whole canvas and draws it at the origin,
 * keeping the scaled copy in WallpaperCache.singleBitmap. Unlike the scrolling target it applies
 * no offset and caches the scaled bitmap rather than the loaded one; load failures are only
 * logged.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SingleBitmapTarget implements Target {

    Canvas canvas;

    public SingleBitmapTarget(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        Logger.logInfo("SingleTarget  onBitmapLoaded");

        try {
            Bitmap lockBmp = scaleBitmap(bitmap, canvas.getWidth(), canvas.getHeight());
            if (lockBmp != null) {
                // The bitmap is cached before drawing, so it stays cached even if drawBitmap then
                // throws.
                WallpaperCache.singleBitmap = lockBmp;
                canvas.drawBitmap(lockBmp, 0, 0, null);
            }
        } catch (Throwable throwable) {
            Logger.logInfo("SingleTarget  onBitmapLoaded 出错了 " + throwable.getMessage());
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        Logger.logInfo("SingleTarget  onBitmapFailed");
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        Logger.logInfo("SingleTarget  onPrepareLoad");
    }

    private Bitmap scaleBitmap(Bitmap oldBitmap, int outWidth, int outHeight){
        Bitmap newBitmap = oldBitmap;

        try {
            float scale;
            float scale_w = outWidth*1.f / oldBitmap.getWidth();
            float scale_h = outHeight*1.f / oldBitmap.getHeight();
            // Scaling by the larger ratio brings both sides to at least the canvas size: a 540x960
            // bitmap on a 1080x1920 canvas gives 2.0, and a ratio of exactly 1 returns the bitmap
            // itself.
            scale = Math.max(scale_w, scale_h);
            if (oldBitmap.getWidth() < outWidth || oldBitmap.getHeight() < outHeight) {
                scale = Math.max(outWidth*1.f/oldBitmap.getWidth(), outHeight*1.f/oldBitmap.getHeight());
            }

            if (scale != 1f) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                newBitmap =  Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
            }
        } catch (Throwable throwable) {
            Logger.logInfo(" dealWithbitmap 出错了2  " + throwable.getMessage());
            // Any failure, such as running out of memory while making the scaled copy, yields
            // null, so nothing is drawn or cached.
            newBitmap = null;
        }

        return newBitmap;
    }
}
