// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (the SDK can't be had
// here): loading answers "no fill" (AdError.NO_FILL) through the listener, on the main thread, so
// the ad is never loaded and there is nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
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
