/*
 * Loads an AdMob InterstitialAd, routes its listener events through a timeout-aware callback
 * wrapper, and shows it on demand. loadAd stores the wrapper in callback so that show() reports
 * the shown event through that same wrapper; show acts only once the SDK reports the ad as loaded.
 */
package app.model;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobInterstitialAdapter extends BaseInterstitialAdapter {
    private static final Logger logger = LoggerFactory.getLogger("AdInterstitialAdmob");

    private InterstitialAd interstitialAd;
    /**
     * Set to the wrapper, not the caller's callback, early in loadAd and before the library check.
     */
    private AdCallback<BaseInterstitialAdapter> callback;

    @Override
    public void loadAd(final Context context, Map<String, Object> map, final AdCallback<BaseInterstitialAdapter> callback) {

        this.config = AdUtil.getUnit(map);

        TimeoutLoadListener timeoutLoadListener = new TimeoutLoadListener();
        final AdExtras adExtras = AdUtil.getLogger(map);
        final AdCallback wrapper = new AdCallbackWrapper<BaseInterstitialAdapter>(timeoutLoadListener, adExtras, callback);
        timeoutLoadListener.startTimeout(this, AdUtil.getUnitLong(map), wrapper, AdmobInterstitialAdapter.logger);
        this.callback = wrapper;

        if (!AdUtil.isAdMobAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
            return;
        }

        final String adId = AdUtil.getUnitString(map);

        final InterstitialAd interstitialAd;
        // Unlike the banner adapter, no size or flag is read; only the unit id is set before the
        // listener.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adId);


        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                logger.debug("onAdLoaded");
                wrapper.onLoaded(AdmobInterstitialAdapter.this);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                logger.debug("onAdFailedToLoad errorCode:" + i + " errorMsg:" + AdHelper.errorCodeToString(i));
                wrapper.onFailed(AdmobInterstitialAdapter.this, 1, AdHelper.errorCodeToString(i), i);
            }


            // For an interstitial, opening counts as an impression, and leaving the app reports a
            // click followed by a leave.
            @Override
            public void onAdOpened() {
                logger.debug("onAdOpened");
                wrapper.onImpression(AdmobInterstitialAdapter.this);
            }


            @Override
            public void onAdClosed() {
                logger.debug("onAdClosed");
                wrapper.onDismissed(AdmobInterstitialAdapter.this);
            }

            @Override
            public void onAdLeftApplication() {
                logger.debug("onAdLeftApplication");
                wrapper.onClicked(AdmobInterstitialAdapter.this);
                wrapper.onLeave(AdmobInterstitialAdapter.this);
            }


        });

        logger.debug("loadAd adId:" + adId);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        String testDevice2 = AdUtil.getAdmobTestDevice(map);
        if (!StringUtils.isEmpty(testDevice2)) {
            adBuilder.addTestDevice(testDevice2);
        }
        AdRequest adRequest = adBuilder.build();
        interstitialAd.loadAd(adRequest);
        wrapper.onLoad(this);
        timeoutLoadListener.start();
        // The field is assigned only after the request is sent; when the library is missing it
        // stays null, so show() does nothing.
        this.interstitialAd = interstitialAd;

    }

    @Override
    public void show() {
        logger.debug("show loaded:" + (interstitialAd != null ? interstitialAd.isLoaded() : false));
        // If the ad is absent or not yet loaded, show returns without displaying anything or
        // calling the callback.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            AdUtil.dispatchShown(MAIN_HANDLER, callback, this);
        }

    }

    @Override
    public void release() {
        logger.debug("destroy:" + this.interstitialAd);

    }
}
