package app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A banner: a view the network fills, shown inside the caller's container. Adapters implement
 * load or loadAd, and pause/resume.
 */
public abstract class BannerAdapter extends AdTracker<BannerAdapter> {

    /**
     * Adapters override either load or loadAd; an adapter that overrides neither never calls the
     * callback.
     */
    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
        loadAd(context, params, callback);
    }

    // for adapters that override loadAd instead of load
    public void loadAd(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
    }

    /**
     * May be null; attachTo then does nothing.
     */
    public abstract View getView();

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Moves the banner's view into the container (out of a container it was shown in before).
     */
    public static void attachTo(BannerAdapter banner, ViewGroup container) {
        View view = banner.getView();
        // Already in this container: nothing to move.
        if (view == null || container == null || view.getParent() == container) {
            return;
        }
        // A view may have only one parent, and addView throws while the old one still holds it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
