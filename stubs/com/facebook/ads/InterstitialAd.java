// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (the SDK can't be had
// here): loading always fills with the placeholder ad (FullScreenPlaceholderAd); show() opens it
// full-window, and closing it reports the dismissal.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenPlaceholderAd {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    AdListener listener() {
        return adListener;
    }

    @Override
    void reportShown() {
        adListener.onInterstitialDisplayed(this);
    }

    @Override
    void reportClosed() {
        adListener.onInterstitialDismissed(this);
    }
}
