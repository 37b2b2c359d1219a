// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedVideoAd (the SDK can't be had
// here): loading always fills with the placeholder ad (PlaceholderAd), on the main thread; show()
// opens it full-window in place of the video, and closing it completes the video (the reward) and
// reports the close.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final Context context;
    private RewardedVideoAdListener adListener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
        PlaceholderAd.postLoaded(adListener, this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        PlaceholderAd.show(context, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onRewardedVideoCompleted();
                    adListener.onRewardedVideoClosed();
                }
            }
        });
        if (adListener != null) {
            adListener.onLoggingImpression(this);
        }
        return true;
    }

    public void destroy() {
    }
}
