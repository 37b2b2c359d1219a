package app.model;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Gives the store and list thumbnails rounded corners, so they sit on the screen as cards.
 */
public class WallpaperTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // Kept at its own size; BitmapLoader draws the lock cards' round corners the same way.
        Bitmap result = BitmapLoader.cropRounded(source, source.getWidth(), source.getHeight(), ScreenUtil.dpToPx(6));
        // Picasso wants the source recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    /**
     * One key for every image: the transformation has no parameters, and Picasso adds the URL and
     * size to the cache key itself.
     */
    @Override
    public String key() {
        // Change this key if the corner radius changes, or Picasso will serve cached images with
        // the old corners.
        return "wallpaperRoundCorners";
    }
}
