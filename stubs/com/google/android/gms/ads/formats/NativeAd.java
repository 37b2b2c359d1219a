// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAd (the SDK can't be had
// here): the base of the native ad formats. The stand-in AdLoader never delivers one.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
