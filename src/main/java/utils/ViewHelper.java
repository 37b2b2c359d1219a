package utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * View helpers for the custom views.
 */
public class ViewHelper {

    /**
     * Redraws the view with the next animation frame, so an indicator moved on every scroll step
     * is drawn once per frame.
     */
    public static void invalidateView(View view) {
        // The invalidate is posted, so this may also be called off the UI thread.
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
