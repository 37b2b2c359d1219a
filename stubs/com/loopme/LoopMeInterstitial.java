// Stand-in for LoopMe's com.loopme.LoopMeInterstitial (the SDK can't be had here): loading answers
// "no fill" (LoopMeError "No ads found") through the listener, on the main thread, so the ad is
// never ready and there is nothing to show.
package com.loopme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopme.common.LoopMeError;

public final class LoopMeInterstitial {

    public interface Listener {
        void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

        void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);
    }

    private Listener listener;

    private LoopMeInterstitial() {
    }

    /**
     * The app key and context are ignored here, and each call gives a new interstitial.
     */
    public static LoopMeInterstitial getInstance(String appKey, Context context) {
        return new LoopMeInterstitial();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        final Listener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onLoopMeInterstitialLoadFail(LoopMeInterstitial.this, new LoopMeError("No ads found"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Shows nothing here; LoopMe opens a ready ad full-screen.
     */
    public void show() {
    }

    public void destroy() {
    }
}
