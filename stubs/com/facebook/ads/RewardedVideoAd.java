// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedVideoAd (the SDK can't be had
// here): loading always fills with the placeholder ad (FullScreenPlaceholderAd); show() opens it
// full-window in place of the video, and closing it completes the video (the reward) and reports
// the close.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenPlaceholderAd {
    private RewardedVideoAdListener adListener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    AdListener listener() {
        return adListener;
    }

    @Override
    void reportShown() {
    }

    @Override
    void reportClosed() {
        // Closing always counts as completing here, unlike a real video cut short.
        adListener.onRewardedVideoCompleted();
        adListener.onRewardedVideoClosed();
    }
}
