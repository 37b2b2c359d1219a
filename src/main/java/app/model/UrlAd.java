package app.model;

import android.content.Context;

import java.util.Map;

/**
 * An ad that is only a link to open; its adapter takes an AdListener2 for its own type.
 */
public abstract class UrlAd extends AdTracker<UrlAd> {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<UrlAd> callback) {
        // Wraps the generic callback so adapters implement only the AdListener2 overload.
        load(context, params, new AdCallbackWrapper<UrlAd>(callback));
    }

    public abstract void load(Context context, Map<String, Object> params, AdListener2<UrlAd> listener);
}
