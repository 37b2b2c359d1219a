package app.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * Where ImageLoader puts an ad's image: into an ImageView as its image, into any other view as its
 * background. from, of and forView are the same; the adapters use all three names.
 */
public class ImageViewOptions extends ViewAware {

    ImageViewOptions(View view) {
        super(view);
    }

    public static ImageAware from(View view) {
        // An ImageView goes to the library's own ImageViewAware and gets the image itself; only
        // other views get this class.
        return view instanceof ImageView ? new ImageViewAware((ImageView) view) : new ImageViewOptions(view);
    }

    public static ImageAware of(View view) {
        return from(view);
    }

    public static ImageAware forView(View view) {
        return from(view);
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        // Replaces the view's background; the view's own content stays.
        view.setBackgroundDrawable(drawable);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        // Wrapped with the view's resources so the bitmap is scaled for the screen density.
        view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
