package app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A native ad: its parts (title, text, images) are put into a view built from the caller's
 * layout. Adapters build that view in createAdView or render, and free the ad in destroy.
 */
public abstract class BaseNativeAdapter extends AdTracker<BaseNativeAdapter> {

    /**
     * Hands off to render, so an adapter overrides one of the two; null means no view was built.
     */
    public View createAdView(Context context, NativeViewBinderFactory viewConfig, ViewGroup container) {
        return render(context, viewConfig, container);
    }

    // null: this adapter builds no view
    public View render(Context context, NativeViewBinderFactory viewConfig, ViewGroup container) {
        return null;
    }
}
