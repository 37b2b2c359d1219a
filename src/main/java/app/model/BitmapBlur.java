package app.model;

import android.graphics.Bitmap;

/**
 * Blurs the lock backgrounds and picture cards. Three box blurs in a row come close to a Gaussian
 * blur of the same radius and cost little on the small bitmaps used here.
 */
public class BitmapBlur {

    /**
     * Returns a new blurred bitmap; the source is left as it is.
     */
    public static Bitmap gaussianBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        // w * h ints each: a 1000x1000 bitmap needs two 4 MB arrays.
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Each pass blurs the rows into buffer, then the columns back into pixels, so the result
        // always ends in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along one axis, clamped at the edges.
     * A running sum per channel keeps the cost independent of the radius.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Rows step by 1 and columns by w, so one loop serves both axes.
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int a = 0, r = 0, g = 0, b = 0;
            // Window [i - radius, i + radius], with the edge pixels repeated outside the line.
            for (int k = -radius; k <= radius; k++) {
                // Index clamped to the line: with radius 2 at the start, pixel 0 counts three
                // times.
                int p = in[start + Math.min(Math.max(k, 0), length - 1) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int n = 2 * radius + 1;
            for (int i = 0; i < length; i++) {
                // Each average stays within 0 to 255, so it shifts back into place without a mask:
                // 765 / 3 = 255.
                out[start + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                // Slides the window: drops the pixel at i - radius and adds the one at i + radius
                // + 1, both clamped to the line.
                int leaving = in[start + Math.max(i - radius, 0) * step];
                int entering = in[start + Math.min(i + radius + 1, length - 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }
}
