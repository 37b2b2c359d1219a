// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdClickListener (the SDK can't be had here).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
