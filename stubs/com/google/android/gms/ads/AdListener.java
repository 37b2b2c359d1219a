// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the SDK can't be had here):
// the events of an AdMob ad. The stand-in ads only ever call onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {

    // The one answer every stand-in ad gives to a load: "no fill", on the main thread, to the
    // listener the code gave (none given, nothing told).
    static void postNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
