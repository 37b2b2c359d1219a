// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (the SDK can't be had
// here): loading answers "no fill" (ERROR_CODE_NO_FILL) through the listener, on the main thread,
// so the ad is never loaded and there is nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No check here; the SDK throws when no ad unit ID is set.
     */
    public void loadAd(AdRequest request) {
        AdListener.postNoFill(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
