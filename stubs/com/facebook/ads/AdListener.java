// Stand-in for Facebook Audience Network's com.facebook.ads.AdListener (the SDK can't be had here):
// the events of an ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
