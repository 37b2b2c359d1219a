// Stand-in for MoPub's com.mopub.mobileads.MoPubView (the SDK can't be had here): a plain view. The
// app only checks that the class is there.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public MoPubView(Context context) {
        super(context);
    }
}
