package app.model;

import android.content.Context;

import java.util.Map;

/**
 * A full-screen ad: loaded first, shown when AdManager renders it.
 */
public abstract class BaseInterstitialAdapter extends AdTracker<BaseInterstitialAdapter> {

    /**
     * Override load or loadAd; the default loadAd does nothing, so the callback never hears back.
     */
    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BaseInterstitialAdapter> callback) {
        loadAd(context, params, callback);
    }

    // for adapters that override loadAd instead of load
    public void loadAd(Context context, Map<String, Object> params, AdCallback<BaseInterstitialAdapter> callback) {
    }

    public abstract void show();
}
