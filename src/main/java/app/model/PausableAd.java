package app.model;

import android.content.Context;

import java.util.Map;

/**
 * A banner whose adapter takes an AdListener2 for its own type; AdManager's load is passed on to it.
 */
public abstract class PausableAd extends BannerAdapter {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
        // The callback is wrapped into an AdListener2, and the abstract overload below does the
        // loading.
        load(context, params, new AdCallbackWrapper<PausableAd>(callback));
    }

    public abstract void load(Context context, Map<String, Object> params, AdListener2<PausableAd> listener);
}
