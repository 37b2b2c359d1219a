// Stand-in for Facebook Audience Network's com.facebook.ads.AdView (the SDK can't be had here): a
// plain view; loading answers "no fill" (AdError.NO_FILL) through the listener, on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.postNoFill(adListener, this);
    }

    public void destroy() {
    }
}
