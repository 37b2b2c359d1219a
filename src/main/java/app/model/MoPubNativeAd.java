package app.model;

import android.content.Context;

import java.util.Map;

/**
 * The code carries no adapter for MoPub native ads; a unit configured for it fails the way the other
 * adapters fail when their network's library is absent (code 6).
 */
public class MoPubNativeAd extends BaseNativeAdapter {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BaseNativeAdapter> callback) {
        this.config = AdUtil.getUnit(params);
        // Every load fails at once with code 6, the shared missing-library result; there is
        // nothing to show.
        AdUtil.dispatchFailed(MAIN_HANDLER, callback, this, 6, "library not exist", "library not exist");
    }
}
