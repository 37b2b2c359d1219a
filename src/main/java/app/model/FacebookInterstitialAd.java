/*
 * Adapts a Facebook interstitial ad to the BaseInterstitialAdapter contract. load wraps the
 * caller's callback in an AdCallbackWrapper tied to a TimeoutLoadListener and fails early with
 * code 9 or 6 when the app or SDK is missing. Otherwise it creates an InterstitialAd whose events
 * go to that wrapper. The wrapper is also kept in listener, so show can later report the shown
 * event. The interstitialAd field is set only after loading starts, and show and destroy do
 * nothing while it is null.
 */
package app.model;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacebookInterstitialAd extends BaseInterstitialAdapter {
    private static final Logger logger = LoggerFactory.getLogger("AdInterstitialFacebook");

    private InterstitialAd interstitialAd;
    private AdCallback<BaseInterstitialAdapter> listener;

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<BaseInterstitialAdapter> callback) {
        // config is stored before any early return, so it is set even when the load fails
        // immediately.
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeoutListener = new TimeoutLoadListener<>();
        AdExtras extras = AdUtil.getLogger(params);
        AdCallback<BaseInterstitialAdapter> wrapper = new AdCallbackWrapper<>(timeoutListener, extras, callback);
        // The timeout receives the wrapper before any outcome is dispatched, but
        // timeoutListener.start() is called only on the path that actually requests an ad.
        timeoutListener.startTimeout(this, AdUtil.getUnitLong(params), wrapper, logger);
        listener = wrapper;
        // The installed-app check runs only when the setting flag is on. Both early failures go
        // through MAIN_HANDLER rather than calling the wrapper directly, with code 9 for a missing
        // app and 6 for a missing library.
        if (AdUtil.isSettingFlag(params) && !FacebookHelper.isFacebookInstalled(context)) {
            logger.debug("onFailed app not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 9, "app not exist", "app not exist");
        } else if (!AdUtil.isFacebookAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
        } else {
            final String adId = AdUtil.getUnitString(params);
            if (!(context instanceof Activity)) {
            }
            InterstitialAd interstitialAd = new InterstitialAd(context, adId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    logger.debug("onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    logger.debug("onInterstitialDismissed");
                    // Dismissal is the only event that closes the shown interstitial for the
                    // caller; display itself is reported from show, not from
                    // onInterstitialDisplayed.
                    wrapper.onDismissed(FacebookInterstitialAd.this);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    logger.debug("onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                    // SDK errors are mapped to code 1, and the original AdError is passed on as
                    // the error object.
                    wrapper.onFailed(FacebookInterstitialAd.this, 1, adError.getErrorMessage(), adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    logger.debug("onAdLoaded");
                    wrapper.onLoaded(FacebookInterstitialAd.this);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    logger.debug("onAdClicked");
                    wrapper.onClicked(FacebookInterstitialAd.this);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    logger.debug("onLoggingImpression");
                    wrapper.onImpression(FacebookInterstitialAd.this);
                }
            });
            logger.debug("loadAd adId:" + adId);
            interstitialAd.loadAd();
            // onLoad is reported only after the SDK request is made, then the timer starts. The
            // field is assigned last, so show and destroy see the ad only once loading has begun.
            wrapper.onLoad(this);
            timeoutListener.start();
            this.interstitialAd = interstitialAd;
        }
    }

    @Override
    public void show() {
        boolean loaded = false;
        if (interstitialAd != null) {
            loaded = interstitialAd.isAdLoaded();
        }
        logger.debug("show loaded:" + loaded);
        // Shown is dispatched only when the SDK's show was actually called on a loaded ad; calling
        // show before loading finishes is a silent no-op apart from the log.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            AdUtil.dispatchShown(MAIN_HANDLER, listener, this);
        }
    }

    @Override
    public void destroy() {
        logger.debug("destroy:" + interstitialAd);
        // destroy leaves the field set, so a later show calls isAdLoaded on the destroyed SDK
        // object.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
