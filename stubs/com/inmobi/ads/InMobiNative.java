// Stand-in for InMobi's com.inmobi.ads.InMobiNative (the SDK can't be had here): loading answers
// "no fill" (StatusCode.NO_FILL) through the listener, on the main thread, so the ad never has
// content and no view is ever bound to it.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class InMobiNative {

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiNative ad);

        void onAdDismissed(InMobiNative ad);

        void onUserLeftApplication(InMobiNative ad);
    }

    public interface NativeAdEventsListener {
        void onAdImpressed(InMobiNative ad);
    }

    private final NativeAdListener listener;

    /**
     * The placement id is ignored here; the InMobi SDK loads ads for that placement.
     */
    public InMobiNative(long placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The events listener is dropped here, so onAdImpressed never fires, unlike the SDK.
     */
    public void setNativeAdEventListener(NativeAdEventsListener listener) {
    }

    public void load() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
            }
        });
    }

    public Object getAdContent() {
        return null;
    }

    public static void bind(View view, InMobiNative ad) {
    }

    public static void unbind(View view) {
    }
}
