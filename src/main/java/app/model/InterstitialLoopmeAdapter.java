/*
 * Loads a LoopMe interstitial and shows it on request, forwarding its events through the shared
 * AdCallback contract. load wraps the caller's callback with a TimeoutLoadListener and keeps that
 * wrapper for show. It stops early only when the LoopMe library is missing. Otherwise it obtains
 * the interstitial for the ad id, attaches a listener that maps LoopMe events onto the wrapper,
 * and starts the load. show needs the SDK to report the ad ready, and release destroys the
 * interstitial if one was created.
 */
package app.model;

import android.app.Activity;
import android.content.Context;

import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterstitialLoopmeAdapter extends BaseInterstitialAdapter {
    private static final Logger LOG = LoggerFactory.getLogger("AdInterstitialLoopme");
    private LoopMeInterstitial interstitial;

    /**
     * Holds the wrapped callback from load, so show reports through the same wrapper as the
     * listener events.
     */
    private AdCallback<BaseInterstitialAdapter> callback;

    public InterstitialLoopmeAdapter() {
    }

    @Override
    public void load(final Context context, Map<String, Object> params, final AdCallback<BaseInterstitialAdapter> callback) {
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeout = new TimeoutLoadListener();
        AdExtras extras = AdUtil.getLogger(params);
        final AdCallback<BaseInterstitialAdapter> wrapper = new AdCallbackWrapper<BaseInterstitialAdapter>(timeout, extras, callback);
        timeout.startTimeout(this, AdUtil.getUnitLong(params), wrapper, LOG);
        // Stored before the library check, so show and later reports keep the wrapper even when
        // load fails early.
        this.callback = wrapper;
        if (!AdUtil.isLoopMeAvailable()) {
            LOG.debug("onFailed library not exist");
            // Dispatched through MAIN_HANDLER with code 6; load returns before any LoopMe object
            // exists, so interstitial stays null.
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitString(params);
        if (!(context instanceof Activity)) {
        }
        // The interstitial is obtained through LoopMeInterstitial.getInstance for this ad id and
        // context, not constructed here.
        LoopMeInterstitial loopMeInterstitial = LoopMeInterstitial.getInstance(adId, context);
        loopMeInterstitial.setListener(new LoopMeInterstitial.Listener() {

            @Override
            public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial loopMeInterstitial) {
                LOG.debug("onLoopMeInterstitialLoadSuccess");

                wrapper.onLoaded(InterstitialLoopmeAdapter.this);

                // Is called when ad has been successfully loaded.
            }

            @Override
            public void onLoopMeInterstitialLoadFail(LoopMeInterstitial loopMeInterstitial, LoopMeError loopMeError) {
                LOG.debug("onLoopMeInterstitialLoadFail error:" + (loopMeError != null ? loopMeError.getMessage() : null));
                // The LoopMe error may be null, so the message and the detail object are both
                // guarded; a null error reports code 1 with a null message.
                wrapper.onFailed(InterstitialLoopmeAdapter.this, 1, loopMeError != null ? loopMeError.getMessage() : null, loopMeError);
                // Is called when ad loading is failed.
            }

            @Override
            public void onLoopMeInterstitialShow(LoopMeInterstitial loopMeInterstitial) {
                LOG.debug("onLoopMeInterstitialShow");

                wrapper.onImpression(InterstitialLoopmeAdapter.this);
                // Is called when interstitial showed on the screen.
            }

            @Override
            public void onLoopMeInterstitialHide(LoopMeInterstitial loopMeInterstitial) {
                LOG.debug("onLoopMeInterstitialHide");
                wrapper.onDismissed(InterstitialLoopmeAdapter.this);
                // Is called when interstitial is hidden.
            }

            @Override
            public void onLoopMeInterstitialClicked(LoopMeInterstitial loopMeInterstitial) {
                LOG.debug("onLoopMeInterstitialClicked");
                wrapper.onClicked(InterstitialLoopmeAdapter.this);

                // Is called when user presses on interstitial.
            }

            @Override
            public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial loopMeInterstitial) {
                LOG.debug("onLoopMeInterstitialLeaveApp");
                wrapper.onLeave(InterstitialLoopmeAdapter.this);
                // Is called when user leaves app.
            }

            @Override
            public void onLoopMeInterstitialExpired(LoopMeInterstitial loopMeInterstitial) {
                // Expiry is only logged and not forwarded to the wrapper.
                LOG.debug("onLoopMeInterstitialExpired");

                // Is called when ad has expired.
            }

            @Override
            public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial loopMeInterstitial) {
                LOG.debug("onLoopMeInterstitialVideoDidReachEnd");
                // Reaching the end of the video is reported as a reward, using an empty Reward
                // object.
                wrapper.onRewarded(InterstitialLoopmeAdapter.this, new AdCallback.Reward() {

                });
            }
        });
        LOG.debug("load adId:" + adId);
        loopMeInterstitial.load();
        wrapper.onLoad(this);
        timeout.start();

        // Assigned after the load starts; until then show finds null and does nothing.
        this.interstitial = loopMeInterstitial;
    }

    @Override
    public void show() {
        LOG.debug("show ready:" + (interstitial != null ? interstitial.isReady() : false));
        // Does nothing unless an interstitial exists and isReady is true, so calling show before
        // the load succeeds is simply logged.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            // Shown is dispatched through MAIN_HANDLER right after the show call, separately from
            // the listener's onLoopMeInterstitialShow impression.
            AdUtil.dispatchShown(MAIN_HANDLER, callback, this);
        }
    }

    @Override
    public void release() {
        LOG.debug("destroy:" + interstitial);
        // The null check covers the case where load returned early or was never called.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
