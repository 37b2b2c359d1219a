package app.model;

import android.content.Context;

import java.util.Map;

/**
 * An interstitial whose adapter takes an AdListener2 for its own type; AdManager's load is passed
 * on to it.
 */
public abstract class InterstitialAd2 extends BaseInterstitialAdapter {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BaseInterstitialAdapter> callback) {
        // Wraps AdManager's callback so the result the adapter gives its listener reaches
        // AdManager.
        load(context, params, new AdCallbackWrapper<InterstitialAd2>(callback));
    }

    public abstract void load(Context context, Map<String, Object> params, AdListener2<InterstitialAd2> listener);
}
