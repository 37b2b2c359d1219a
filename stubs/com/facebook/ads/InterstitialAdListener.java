// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAdListener (the SDK can't be
// had here): the events of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
