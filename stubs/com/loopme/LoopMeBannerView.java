// Stand-in for LoopMe's com.loopme.LoopMeBannerView (the SDK can't be had here): a plain view.
package com.loopme;

import android.content.Context;
import android.widget.FrameLayout;

public class LoopMeBannerView extends FrameLayout {
    /**
     * Width and height are ignored here.
     */
    public LoopMeBannerView(Context context, int width, int height) {
        super(context);
    }
}
