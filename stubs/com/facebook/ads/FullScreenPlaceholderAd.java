// Part of the Facebook Audience Network stand-ins (the SDK can't be had here): what the stand-in
// interstitial and rewarded video share. Loading always fills with the placeholder ad
// (PlaceholderAd), on the main thread; show() opens it full-window once per load, and closing it
// runs the subclass's close events.
package com.facebook.ads;

import android.content.Context;

abstract class FullScreenPlaceholderAd implements Ad {
    private final Context context;
    private boolean loaded;

    FullScreenPlaceholderAd(Context context) {
        this.context = context;
    }

    abstract AdListener listener();

    // Called only while a listener is set: the events of opening (before the impression) and of closing.
    abstract void reportShown();

    abstract void reportClosed();

    public void loadAd() {
        loaded = true;
        PlaceholderAd.postLoaded(listener(), this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        PlaceholderAd.show(context, new Runnable() {
            @Override
            public void run() {
                if (listener() != null) {
                    reportClosed();
                }
            }
        });
        if (listener() != null) {
            reportShown();
            listener().onLoggingImpression(this);
        }
        return true;
    }

    public void destroy() {
    }
}
