package app.model;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * The lock screen's refresh spinner: the support library's CircularProgressDrawable, created for
 * the image view that shows it and sized with setSize.
 */
public class RefreshSpinnerDrawable extends CircularProgressDrawable {

    public RefreshSpinnerDrawable(Context context, View parent) {
        super(context);
    }

    /**
     * 0 is the large spinner, 1 the default one (CircularProgressDrawable.LARGE / DEFAULT).
     */
    public void setSize(int size) {
        // Resets the radius, stroke width and arrow size to the chosen style's values, so call it
        // before any custom stroke setting.
        setStyle(size);
    }
}
