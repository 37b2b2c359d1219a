// Stand-in for Google Mobile Ads' com.google.android.gms.ads.BaseAdView (the SDK can't be had here),
// the common part of its AdView and NativeExpressAdView: a plain view; loading answers "no fill"
// (ERROR_CODE_NO_FILL) through the listener, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No check here; the SDK throws when the ad size or ad unit ID is not set.
     */
    public void loadAd(AdRequest request) {
        AdListener.postNoFill(adListener);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
