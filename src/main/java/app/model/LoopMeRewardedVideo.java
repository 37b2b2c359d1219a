package app.model;

import android.content.Context;

import java.util.Map;

/**
 * The code carries no adapter for LoopMe rewarded videos; a unit configured for it fails the way the other
 * adapters fail when their network's library is absent (code 6).
 */
public class LoopMeRewardedVideo extends RewardedAd {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<RewardedAd> callback) {
        this.config = AdUtil.getUnit(params);
        // Every load fails at once with code 6, the shared missing-library result.
        AdUtil.dispatchFailed(MAIN_HANDLER, callback, this, 6, "library not exist", "library not exist");
    }

    @Override
    public void show() {
    }
}
