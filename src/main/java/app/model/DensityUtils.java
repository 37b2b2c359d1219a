package app.model;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion for the ad views.
 */
public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        return toPixels(context, (float) dp);
    }

    public static int toPixels(Context context, int dp) {
        return toPixels(context, (float) dp);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 3 dp gives 4.5, which rounds
     * to 5.
     */
    public static int toPixels(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
