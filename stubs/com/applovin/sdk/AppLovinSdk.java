// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdk (the SDK can't be had here). The app only
// checks that the class is there.
package com.applovin.sdk;

public final class AppLovinSdk {

    private AppLovinSdk() {
    }
}
