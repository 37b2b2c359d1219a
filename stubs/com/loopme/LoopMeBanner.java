// Stand-in for LoopMe's com.loopme.LoopMeBanner (the SDK can't be had here): loading answers "no
// fill" (LoopMeError "No ads found") through the listener, on the main thread, so there is never a
// banner to show in the bound view.
package com.loopme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopme.common.LoopMeError;

public final class LoopMeBanner {

    public interface Listener {
        void onLoopMeBannerLoadSuccess(LoopMeBanner banner);

        void onLoopMeBannerLoadFail(LoopMeBanner banner, LoopMeError error);

        void onLoopMeBannerShow(LoopMeBanner banner);

        void onLoopMeBannerHide(LoopMeBanner banner);

        void onLoopMeBannerClicked(LoopMeBanner banner);

        void onLoopMeBannerLeaveApp(LoopMeBanner banner);

        void onLoopMeBannerVideoDidReachEnd(LoopMeBanner banner);

        void onLoopMeBannerExpired(LoopMeBanner banner);
    }

    private Listener listener;
    private LoopMeBannerView bannerView;

    private LoopMeBanner() {
    }

    /**
     * The app key and context are ignored here, and each call gives a new banner.
     */
    public static LoopMeBanner getInstance(String appKey, Context context) {
        return new LoopMeBanner();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindView(LoopMeBannerView view) {
        this.bannerView = view;
    }

    public LoopMeBannerView getBannerView() {
        return bannerView;
    }

    public void load() {
        final Listener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onLoopMeBannerLoadFail(LoopMeBanner.this, new LoopMeError("No ads found"));
            }
        });
    }

    /**
     * Shows nothing here; LoopMe shows a loaded banner in the bound view.
     */
    public void show() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
