// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings (the SDK can't be had here).
// Test devices only matter to the ad server, which the stand-in has none of.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
