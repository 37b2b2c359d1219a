// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView (the SDK can't be had here): a
// plain view; no ad ever loads, so there is no media to show in it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
