/*
 * Picasso target that scales a loaded bitmap to cover the canvas and draws it shifted left by
 * scrollX pixels. On success it also stores the loaded bitmap, not the scaled copy, in
 * WallpaperCache.scrollBitmap; failures and the prepare step are only logged.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ScrollBitmapTarget implements Target {

    Canvas canvas;
    int scrollX;

    public ScrollBitmapTarget(Canvas canvas, int scrollX) {
        this.canvas = canvas;
        this.scrollX = scrollX;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        Logger.logInfo("ScrollTarget onBitmapLoaded ");
        try {
            // save and restore bracket the translate so that later drawing on the same canvas is
            // not shifted.
            canvas.save();
            canvas.translate(-scrollX, 0);
            Bitmap lockBmp = scaleBitmap(bitmap, canvas.getWidth(), canvas.getHeight());
            if (lockBmp != null) {
                canvas.drawBitmap(lockBmp, 0, 0, null);
                WallpaperCache.scrollBitmap = bitmap;
            }
            canvas.restore();
        } catch (Throwable throwable) {
            Logger.logInfo("ScrollTarget onBitmapLoaded 出错了  " + throwable.getMessage());
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        Logger.logInfo("ScrollTarget onBitmapFailed ");
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        Logger.logInfo("ScrollTarget onPrepareLoad ");
    }

    private Bitmap scaleBitmap(Bitmap oldBitmap, int outWidth, int outHeight){
        Bitmap newBitmap = oldBitmap;

        try {
            float scale;
            float scale_w = outWidth*1.f / oldBitmap.getWidth();
            float scale_h = outHeight*1.f / oldBitmap.getHeight();
            // The larger ratio makes the image cover both canvas sides while keeping its aspect
            // ratio: a 720x1280 bitmap on a 1080x1920 canvas scales by 1.5, while a 2160x1920
            // bitmap gives 0.5 and 1.0, so 1.0 is used and the bitmap is returned uncopied.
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
            Logger.logInfo(" dealWithbitmap 出错了3  " + throwable.getMessage());
            // A null result makes onBitmapLoaded skip both drawing and caching.
            newBitmap = null;
        }

        return newBitmap;
    }
}
