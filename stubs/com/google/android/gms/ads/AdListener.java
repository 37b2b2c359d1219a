// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the SDK can't be had here):
// the events of an AdMob ad. The stand-in ads only ever call onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
