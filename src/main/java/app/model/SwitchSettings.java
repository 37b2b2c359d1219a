package app.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's on/off switch that the recorder's settings show, with the listeners told of every
 * change (AppContext.start adds one), and the ad view of the recorder's news page.
 */
public class SwitchSettings {
    private static SwitchSettings instance;
    private final List<SwitchListener> listeners = new ArrayList<>();
    private RelativeLayout adContainer;

    private SwitchSettings() {
    }

    public static SwitchSettings getInstance() {
        if (instance == null) {
            instance = new SwitchSettings();
        }
        return instance;
    }

    public interface SwitchListener {
        void onSwitchChanged(boolean isOpen);
    }

    public interface OnAdClickListener {
        void onAdClicked();
    }

    public interface OnAdLoadListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public boolean isEnabled() {
        return PrefsUtils.getBoolean("isSwitchSettingsEnabled", false);
    }

    public void setEnabled(boolean enabled) {
        // Stored before the listeners run, so a listener that reads isEnabled sees the new value.
        PrefsUtils.putBoolean("isSwitchSettingsEnabled", enabled);
        // Iterates over a copy, so a listener may add listeners without a
        // ConcurrentModificationException; listeners added now are told from the next change on.
        for (SwitchListener listener : new ArrayList<>(listeners)) {
            listener.onSwitchChanged(enabled);
        }
    }

    public void addListener(SwitchListener listener) {
        // Adding the same listener twice gets it told twice about each change.
        listeners.add(listener);
    }

    /**
     * A container that fills with a native ad of the "news_page" placement, drawn with the lock's
     * ad layout; either listener may be null.
     */
    public View getAdView(Context context, final OnAdLoadListener loadListener, final OnAdClickListener clickListener) {
        // Empties the container from any earlier call, so only the latest view holds an ad.
        release();
        adContainer = new RelativeLayout(context);
        // Full screen width in dp by 250 high.
        AdManager.AdRequest2 request = new AdManager.AdRequest2.AdRequestBuilder(context, "news_page")
                .setSize(AppUtils.getScreenWidthDp(), 250)
                .setContainer(adContainer)
                .setViewConfig(LockAdBinder.create(context))
                .build();
        // The container is returned at once, still empty; load, failure and click arrive later
        // through these callbacks.
        AdManager.getInstance(context).loadAd(context, request, new AdListener2<Ad2>() {
            @Override
            public void onLoaded(Ad2 ad) {
                if (loadListener != null) {
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(Ad2 ad, int code, String message, Object tag) {
                if (loadListener != null) {
                    loadListener.onAdFailed();
                }
            }

            @Override
            public void onClicked(Ad2 ad) {
                if (clickListener != null) {
                    clickListener.onAdClicked();
                }
            }
        });
        return adContainer;
    }

    /**
     * Drops the ad view that getAdView made.
     */
    public void release() {
        // A second call, or a call before getAdView, does nothing.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }
}
