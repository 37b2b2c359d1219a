// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView (the SDK can't be had here): a
// plain view that shows the placeholder ad's colour as its media.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(PlaceholderAd.COLOR);
    }
}
