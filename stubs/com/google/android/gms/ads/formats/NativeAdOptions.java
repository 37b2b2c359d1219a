// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions (the SDK can't
// be had here): how native ads are to be loaded.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
