// Stand-in for AppLovin's com.applovin.adview.AppLovinAdView (the SDK can't be had here): a plain
// view; loading answers "no fill" (AppLovinErrorCodes.NO_FILL, 204) through the load listener, on
// the main thread.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    // AppLovinErrorCodes.NO_FILL
    private static final int NO_FILL = 204;

    private AppLovinAdLoadListener loadListener;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    // No ad is ever displayed or clicked here.
    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
    }

    public void loadNextAd() {
        final AppLovinAdLoadListener listener = loadListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.failedToReceiveAd(NO_FILL);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
