// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.MediaView (the SDK can't be had
// here): a plain view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
