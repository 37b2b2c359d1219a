// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdDisplayListener (the SDK can't be had here).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
