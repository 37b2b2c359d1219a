package app.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Loads a drawable resource the same way on every API level.
 */
public class DrawableHelper {

    public static Drawable getDrawable(Context context, int resId) {
        // ContextCompat chooses the call that suits the running API level.
        return ContextCompat.getDrawable(context, resId);
    }
}
