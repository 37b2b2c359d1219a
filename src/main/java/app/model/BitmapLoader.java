package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Shapes the pictures of the lock content cards: scaled to the card and drawn with round corners.
 */
public class BitmapLoader {

    /**
     * Stretches the whole source to width x height.
     */
    public static Bitmap cropRounded(Bitmap source, int width, int height, int radius) {
        Matrix matrix = new Matrix();
        // Separate x and y factors, so the aspect ratio is not kept: 200x100 into 100x100 scales x
        // by 0.5 and y by 1.
        matrix.setScale((float) width / source.getWidth(), (float) height / source.getHeight());
        return drawRounded(source, matrix, width, height, radius);
    }

    /**
     * Scales the source to cover width x height and keeps its centre, as ScaleType.CENTER_CROP
     * does.
     */
    public static Bitmap cropRoundedCover(Bitmap source, int width, int height, int radius) {
        // The larger factor covers both sides: 200x100 into 100x100 gives 1.0, and the 200-wide
        // image is shifted left by 50.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        return drawRounded(source, matrix, width, height, radius);
    }

    private static Bitmap drawRounded(Bitmap source, Matrix matrix, int width, int height, int radius) {
        // A new bitmap on every call; the source is not changed.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // CLAMP repeats the edge pixels wherever the scaled source does not reach.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }
}
