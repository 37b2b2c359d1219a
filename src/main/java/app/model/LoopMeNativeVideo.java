package app.model;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * The code carries no adapter for LoopMe native videos; a unit configured for it fails the way the other
 * adapters fail when their network's library is absent (code 6).
 */
public class LoopMeNativeVideo extends BannerAdapter {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
        this.config = AdUtil.getUnit(params);
        // Every load fails at once with code 6, the shared missing-library result.
        AdUtil.dispatchFailed(MAIN_HANDLER, callback, this, 6, "library not exist", "library not exist");
    }

    @Override
    public View getView() {
        // There is never a view, since load never succeeds.
        return null;
    }
}
