// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (the SDK can't be had here): a
// BaseAdView; loading answers "no fill" (ERROR_CODE_NO_FILL) through the listener, on the main
// thread.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
