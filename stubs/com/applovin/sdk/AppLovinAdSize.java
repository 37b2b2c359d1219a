// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdSize (the SDK can't be had here): the size of
// an AppLovin ad view.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
