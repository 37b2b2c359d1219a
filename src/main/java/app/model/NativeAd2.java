package app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A native ad of the project's own sources (clink, custom units): its adapter takes an AdListener2
 * for its own type and builds its view in createView.
 */
public abstract class NativeAd2 extends BaseNativeAdapter {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BaseNativeAdapter> callback) {
        // Wraps AdManager's callback so the result the adapter gives its AdListener2 reaches
        // AdManager.
        load(context, params, new AdCallbackWrapper<NativeAd2>(callback));
    }

    public abstract void load(Context context, Map<String, Object> params, AdListener2<NativeAd2> listener);

    @Override
    public View createAdView(Context context, NativeViewBinderFactory viewConfig, ViewGroup container) {
        // Passed straight on; subclasses build the whole view in createView.
        return createView(context, viewConfig, container);
    }

    public abstract View createView(Context context, NativeViewBinderFactory viewConfig, ViewGroup container);
}
