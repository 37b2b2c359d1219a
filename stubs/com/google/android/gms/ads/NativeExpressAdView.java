// Stand-in for Google Mobile Ads' com.google.android.gms.ads.NativeExpressAdView (the SDK can't be
// had here): a BaseAdView; loading answers "no fill" (ERROR_CODE_NO_FILL) through the listener, on
// the main thread.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
