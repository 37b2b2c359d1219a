/*
 * Builds a new left-to-right GradientDrawable between two fixed colors; each call returns a fresh
 * instance that callers may change freely.
 */
package app.model;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class GradientFactory {

    public static GradientDrawable createGradientDrawable() {
        int[] colors = {Color.parseColor("#feba01"), Color.parseColor("#ffa103")};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

        return gradientDrawable;
    }
}
