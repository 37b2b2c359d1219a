// Stand-in for AppLovin's com.applovin.sdk.AppLovinAd (the SDK can't be had here): a loaded ad. The
// stand-in never loads one.
package com.applovin.sdk;

public interface AppLovinAd {
}
