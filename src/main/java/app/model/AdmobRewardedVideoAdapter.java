/*
 * Loads and shows a Google Mobile Ads rewarded video through the SDK's shared rewarded video
 * instance. load wraps the callback with a timeout listener, installs a listener that turns SDK
 * events into callback events, and starts the request. show plays the ad only once the SDK reports
 * it loaded. The pause, resume and destroy methods forward to the stored instance and do nothing
 * before a full load has stored it.
 */
package app.model;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobRewardedVideoAdapter extends RewardedAd {
    private static final Logger logger = LoggerFactory.getLogger("AdRewardedVideoAdmob");
    /**
     * Saved by load so show can dispatch the shown event.
     */
    private AdCallback<RewardedAd> loadCallback;
    /**
     * Set only at the end of a load that passed the library check; otherwise it stays null and
     * every method below does nothing.
     */
    private RewardedVideoAd rewardedVideoAd;

    @Override
    public void load(Context context, Map<String, Object> configs, final AdCallback<RewardedAd> _callback) {
        config = AdUtil.getUnit(configs);

        TimeoutLoadListener timeoutCallback = new TimeoutLoadListener<>();
        AdExtras logger_ = AdUtil.getLogger(configs);
        final AdCallback<RewardedAd> callback = new AdCallbackWrapper<RewardedAd>(timeoutCallback, logger_, _callback);
        timeoutCallback.startTimeout(this, AdUtil.getUnitLong(configs), callback, logger);

        this.loadCallback = callback;
        // A missing AdMob library fails with code 6 and leaves rewardedVideoAd null.
        if (!AdUtil.isAdMobAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, callback, this, 6, "library not exist", "library not exist");
            return;
        }
        String adUnitId = AdUtil.getUnitString(configs);
        // The SDK returns its instance for this context; the listener set here replaces any
        // listener an earlier call set on the same instance.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                logger.debug("onRewardedVideoAdLoaded");
                callback.onLoaded(AdmobRewardedVideoAdapter.this);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                logger.debug("onRewardedVideoAdOpened");
                // Opening the video counts as the impression.
                callback.onImpression(AdmobRewardedVideoAdapter.this);
            }

            @Override
            public void onRewardedVideoStarted() {
                logger.debug("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                logger.debug("onRewardedVideoAdClosed");
                callback.onDismissed(AdmobRewardedVideoAdapter.this);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                logger.debug("onRewarded reward:" + rewardItem);
                // The SDK reward item is only logged; the callback receives an empty Reward.
                callback.onRewarded(AdmobRewardedVideoAdapter.this,new AdCallback.Reward(){});
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                logger.debug("onRewardedVideoAdLeftApplication");
                // Leaving the app is reported as a click followed by leave, in that order.
                callback.onClicked(AdmobRewardedVideoAdapter.this);
                callback.onLeave(AdmobRewardedVideoAdapter.this);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                logger.debug("onRewardedVideoAdFailedToLoad errorCode:" + errorCode + " errorMsg:" + AdHelper.errorCodeToString((errorCode)));
                // Failures use code 1 with the readable name and the raw SDK code.
                callback.onFailed(AdmobRewardedVideoAdapter.this, 1, AdHelper.errorCodeToString((errorCode)), errorCode);
            }
        });

        logger.debug("loadAd adId:" + adUnitId);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        String deviceId = AdUtil.getAdmobTestDevice(configs);
        if (!StringUtils.isEmpty(deviceId)) requestBuilder.addTestDevice(deviceId);
        rewardedVideoAd.loadAd(adUnitId, requestBuilder.build());
        callback.onLoad(this);
        timeoutCallback.start();
        this.rewardedVideoAd = rewardedVideoAd;
    }

    /**
     * Does nothing when load has not stored an instance or the ad is not loaded yet; the shown
     * event is dispatched on the main handler right after show().
     */
    @Override
    public void show() {
        logger.debug("show loaded:" + (rewardedVideoAd != null ? rewardedVideoAd.isLoaded() : false));
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            AdUtil.dispatchShown(MAIN_HANDLER, loadCallback, this);
        }
    }

    /**
     * pause, resume and onDestroy pass the given context on to the stored SDK instance and skip a
     * null instance.
     */
    @Override
    public void pause(Context activity) {
        logger.debug("on pause:" + rewardedVideoAd);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(activity);
        }
    }

    @Override
    public void resume(Context activity) {
        logger.debug("on resume:" + rewardedVideoAd);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(activity);
        }
    }

    @Override
    public void onDestroy(Context activity) {
        logger.debug("on destroy:" + rewardedVideoAd);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(activity);
        }
    }

    /**
     * Destroys the instance without a context; a null instance is skipped.
     */
    @Override
    public void destroy() {
        logger.debug("destroy:" + rewardedVideoAd);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }
}
