/*
 * Interpolates progress colours with one shared ArgbEvaluator. A cleanStatus of 1 blends between
 * two reds, 2 blends between orange and yellow, and any other value blends between two greens. An
 * evaluateValue of 0 gives the first colour, 1 gives the second and 0.5 lands halfway.
 */
package app.model;

import android.animation.ArgbEvaluator;
import android.graphics.Color;

public class ColorUtils {

    private static final ArgbEvaluator evaluator = new ArgbEvaluator();

    public static int evaluateProgressColor(float evaluateValue, int cleanStatus) {
        if (cleanStatus == 1) {
            return ((Integer) evaluator.evaluate(evaluateValue, Color.parseColor("#f6433c"), Color.parseColor("#f66d3c"))).intValue();
        } else if (cleanStatus == 2) {
            return ((Integer) evaluator.evaluate(evaluateValue, Color.parseColor("#ff7f00"), Color.parseColor("#f6f431"))).intValue();
        } else {
            return ((Integer) evaluator.evaluate(evaluateValue, Color.parseColor("#6df467"), Color.parseColor("#60d090"))).intValue();
        }
    }




}
