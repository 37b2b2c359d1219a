package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Gives the store and list thumbnails rounded corners, so they sit on the screen as cards.
 */
public class WallpaperTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = ScreenUtil.dpToPx(6);
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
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
        return "wallpaperRoundCorners";
    }
}
