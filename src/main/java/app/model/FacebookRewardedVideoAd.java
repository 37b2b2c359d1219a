/*
 * Adapts a Facebook rewarded video ad to the RewardedAd contract. load wraps the callback with a
 * timeout and fails with code 6 when the SDK is unavailable. Otherwise it creates a
 * RewardedVideoAd, sends its events to the wrapper and requests an ad. Unlike the interstitial and
 * native adapters, it never checks whether the app is installed. show plays the video only once it
 * is loaded and then dispatches shown. Completion is reported as a reward, and the lifecycle hooks
 * only log.
 */
package app.model;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacebookRewardedVideoAd extends RewardedAd {
    private static final Logger logger = LoggerFactory.getLogger("AdRewardedVideoFacebook");

    private RewardedVideoAd rewardedVideoAd;
    private AdCallback<RewardedAd> listener;

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<RewardedAd> callback) {
        // config is stored before the availability check, so it is set even when loading fails at
        // once.
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeoutListener = new TimeoutLoadListener<>();
        AdExtras extras = AdUtil.getLogger(params);
        AdCallback<RewardedAd> wrapper = new AdCallbackWrapper<>(timeoutListener, extras, callback);
        // The timeout receives the wrapper up front, but the timer is started only after loadAd on
        // the path that requests an ad.
        timeoutListener.startTimeout(this, AdUtil.getUnitLong(params), wrapper, logger);
        listener = wrapper;
        // Only SDK availability is checked here; the setting flag used by the other adapters is
        // not read.
        if (!AdUtil.isFacebookAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
        } else {
            final String adId = AdUtil.getUnitString(params);
            RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, adId);
            rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoClosed() {
                    logger.debug("onRewardedVideoClosed");
                    // Closing maps to onDismissed whether or not the video finished, so a caller
                    // may get onRewarded followed by onDismissed, or onDismissed alone.
                    wrapper.onDismissed(FacebookRewardedVideoAd.this);
                }

                @Override
                public void onRewardedVideoCompleted() {
                    logger.debug("onRewardedVideoCompleted");
                    // The reward is an anonymous AdCallback.Reward that adds nothing of its own,
                    // so it carries only what that type defines by default.
                    wrapper.onRewarded(FacebookRewardedVideoAd.this, new AdCallback.Reward() {
                    });
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    logger.debug("onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                    // SDK errors become code 1, with the AdError passed through as the error
                    // object.
                    wrapper.onFailed(FacebookRewardedVideoAd.this, 1, adError.getErrorMessage(), adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    logger.debug("onAdLoaded");
                    wrapper.onLoaded(FacebookRewardedVideoAd.this);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    logger.debug("onAdClicked");
                    wrapper.onClicked(FacebookRewardedVideoAd.this);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    logger.debug("onLoggingImpression");
                    wrapper.onImpression(FacebookRewardedVideoAd.this);
                }
            });
            logger.debug("loadAd adId:" + adId);
            rewardedVideoAd.loadAd();
            // onLoad is reported after the request is made, and the field is assigned last, so
            // show and destroy act only once loading has started.
            wrapper.onLoad(this);
            timeoutListener.start();
            this.rewardedVideoAd = rewardedVideoAd;
        }
    }

    @Override
    public void show() {
        boolean loaded = false;
        if (rewardedVideoAd != null) {
            loaded = rewardedVideoAd.isAdLoaded();
        }
        logger.debug("show loaded:" + loaded);
        // isAdLoaded is checked again before playing. A call made before the ad finishes loading
        // only logs, and shown is dispatched only after the SDK's show.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
            AdUtil.dispatchShown(MAIN_HANDLER, listener, this);
        }
    }

    @Override
    public void destroy() {
        logger.debug("destroy:" + rewardedVideoAd);
        // destroy releases the SDK object but leaves the field set.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }

    @Override
    public void onPause(Context context) {
        // The lifecycle hooks only log; they neither pause nor release the SDK ad, and destroy is
        // the only place it is freed.
        logger.debug("on pause:" + rewardedVideoAd);
    }

    @Override
    public void onResume(Context context) {
        logger.debug("on resume:" + rewardedVideoAd);
    }

    @Override
    public void onDestroy(Context context) {
        logger.debug("on destroy:" + rewardedVideoAd);
    }
}
