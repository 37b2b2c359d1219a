/*
 * Loads an InMobi interstitial and shows it on request, reporting events through the shared
 * AdCallback contract. load wraps the caller's callback with a TimeoutLoadListener and keeps that
 * wrapper for show. It stops early if the SDK is missing, InmobiHelper is not initialised, the
 * context is not an Activity, or the id is not a non-negative number. Otherwise it creates the
 * interstitial with a listener that maps SDK events onto the wrapper, then starts the load. show
 * displays the ad only once the SDK reports it ready.
 */
package app.model;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterstitialInmobiAdapter extends BaseInterstitialAdapter {
    private static final Logger LOG = LoggerFactory.getLogger("AdInterstitialInmobi");
    private InMobiInterstitial interstitial;

    /**
     * Holds the wrapped callback from load, not the caller's original, so that show reports
     * through the same wrapper as the listener events.
     */
    private AdCallback<BaseInterstitialAdapter> callback;

    public InterstitialInmobiAdapter() {
    }

    @Override
    public void load(final Context context, Map<String, Object> params, final AdCallback<BaseInterstitialAdapter> callback) {
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeout = new TimeoutLoadListener();
        AdExtras extras = AdUtil.getLogger(params);
        final AdCallback<BaseInterstitialAdapter> wrapper = new AdCallbackWrapper<BaseInterstitialAdapter>(timeout, extras, callback);
        timeout.startTimeout(this, AdUtil.getUnitLong(params), wrapper, LOG);
        // Stored before the checks, so the wrapper is kept even when load fails early.
        this.callback = wrapper;
        if (!AdUtil.isInMobiAvailable()) {
            LOG.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitString(params);
        if (!InmobiHelper.isInitialized()) {
            LOG.debug("InmobiNotInited");
            // Each early exit dispatches through MAIN_HANDLER and returns without creating an
            // interstitial, so interstitial stays null and show does nothing.
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 2, "Inmobi not inited!", null);
            return;
        }
        if (!(context instanceof Activity)) {
            LOG.debug("onContextNotActivity");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 2, "context not a activity!", null);
            return;
        }
        // An id rejected by Long.parseLong becomes -1 and fails the check below, as does any
        // parsed negative number.
        long adIdNumber = InmobiHelper.parseAdId(adId);
        if (adIdNumber < 0) {
            LOG.debug("adId error:" + adId);
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 2, "adId error:" + adId, null);
            return;
        }
        InMobiInterstitial inmobiInterstitial = new InMobiInterstitial(context, adIdNumber, new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                LOG.debug("onAdLoadSucceeded");
                wrapper.onLoaded(InterstitialInmobiAdapter.this);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                LOG.debug("onAdLoadFailed:" + status.getStatusCode() + ": " + status.getMessage());
                // Every SDK load failure uses code 1 and passes the SDK status object as the extra
                // detail.
                wrapper.onFailed(InterstitialInmobiAdapter.this, 1, status.getMessage(), status);
            }

            // The will-display, display-failed, reward and ad-received events are only logged;
            // none of them reaches the wrapper.
            @Override
            public void onAdWillDisplay(InMobiInterstitial ad) {
                LOG.debug("onAdWillDisplay");
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad) {
                LOG.debug("onAdDisplayed");
                wrapper.onImpression(InterstitialInmobiAdapter.this);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                LOG.debug("onAdDisplayFailed");
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                LOG.debug("onAdDismissed");
                wrapper.onDismissed(InterstitialInmobiAdapter.this);
            }

            @Override
            public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {
                LOG.debug("onAdInteraction");
                wrapper.onClicked(InterstitialInmobiAdapter.this);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial ad) {
                LOG.debug("onUserLeftApplication");
                wrapper.onLeave(InterstitialInmobiAdapter.this);
            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> params) {
                LOG.debug("onAdRewardActionCompleted");
            }

            @Override
            public void onAdReceived(InMobiInterstitial ad) {
                LOG.debug("onAdReceived");
            }
        });
        LOG.debug("load");
        inmobiInterstitial.load();
        wrapper.onLoad(this);
        timeout.start();
        // Assigned after the load call, so show sees null only if load returned early.
        this.interstitial = inmobiInterstitial;
    }

    /**
     * Does nothing unless an interstitial exists and isReady is true; otherwise the call is logged
     * and dropped silently.
     */
    @Override
    public void show() {
        LOG.debug("show isReady:" + (interstitial != null ? interstitial.isReady() : false));
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            // Shown is dispatched through MAIN_HANDLER right after the show call, separately from
            // the SDK's own onAdDisplayed impression event.
            AdUtil.dispatchShown(MAIN_HANDLER, callback, this);
        }
    }

    @Override
    public void release() {
        LOG.debug("destroy:" + interstitial);
    }
}
