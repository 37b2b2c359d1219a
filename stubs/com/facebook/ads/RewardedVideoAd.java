// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedVideoAd (the SDK can't be had
// here): loading answers "no fill" (AdError.NO_FILL) through the listener, on the main thread, so
// the video is never loaded and there is nothing to show.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener adListener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.postNoFill(adListener, this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
