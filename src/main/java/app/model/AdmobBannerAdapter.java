/*
 * Loads an AdMob banner, either as an AdView or, when FLAG_4 is set, as a NativeExpressAdView, and
 * exposes it as the adapter's view. loadAd wraps the caller's callback around a timeout listener,
 * reports SDK listener events through that wrapper, sends the request and then hands the view to
 * AdUtil.attachAdToViewDefault. pause, resume and release forward to whichever view type was
 * created.
 */
package app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobBannerAdapter extends BannerAdapter {
    private static final Logger logger = LoggerFactory.getLogger("AdBannerAdmob");

    /**
     * Holds either view type; it stays null until loadAd reaches its final step, so getView
     * returns null before then and whenever the AdMob library is missing.
     */
    private ViewGroup adView;

    @Override
    public void loadAd(final Context context, Map<String, Object> map, final AdCallback<BannerAdapter> callback) {

        this.config = AdUtil.getUnit(map);


        // The timeout is armed before the library check, so even the early failure below, and
        // every later event, goes through the wrapper built around this listener rather than
        // straight to callback.
        TimeoutLoadListener timeoutLoadListener = new TimeoutLoadListener();
        final AdExtras adExtras = AdUtil.getLogger(map);
        final AdCallback wrapper = new AdCallbackWrapper<BannerAdapter>(timeoutLoadListener, adExtras, callback);
        timeoutLoadListener.startTimeout(this, AdUtil.getUnitLong(map), wrapper, AdmobBannerAdapter.logger);

        // Without the AdMob classes the load is reported as failed through MAIN_HANDLER with code
        // 6, and no view is created or stored.
        if (!AdUtil.isAdMobAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
            return;
        }

        final String adId = AdUtil.getUnitString(map);

        int flag = AdUtil.getUnitInt(map);
        // FLAG_4 in the unit's int setting selects the NativeExpressAdView branch; both branches
        // use the same size, unit id and listener.
        boolean nativeExpress = ParamParser.hasFlag(flag, AdFlag.FLAG_4);

        String sizeOrUnit = AdUtil.getSizeOrUnit(map);
        AdSize adSize = AdHelper.adSizeFromString(sizeOrUnit);



        // Maps SDK events onto the wrapper: a load error is passed on with code 1, its readable
        // name and the raw SDK error code, and an opened banner is counted as a click.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                logger.debug("onAdLoaded");
                wrapper.onLoaded(AdmobBannerAdapter.this);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                logger.debug("onAdFailedToLoad errorCode:" + i + " errorMsg:" + AdHelper.errorCodeToString(i));
                wrapper.onFailed(AdmobBannerAdapter.this, 1, AdHelper.errorCodeToString(i), i);
            }

            @Override
            public void onAdOpened() {
                logger.debug("onAdOpened");
                wrapper.onClicked(AdmobBannerAdapter.this);
            }


            @Override
            public void onAdClosed() {
                logger.debug("onAdClosed");
                wrapper.onDismissed(AdmobBannerAdapter.this);
            }

            @Override
            public void onAdLeftApplication() {
                logger.debug("onAdLeftApplication");
                wrapper.onLeave(AdmobBannerAdapter.this);
            }
        };



        if (!nativeExpress) {
            AdView adView = new AdView(context);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adId);


            adView.setAdListener(adListener);


            logger.debug("loadAd nativeExpress:" + nativeExpress + " adId:" + adId + " adSize:" + AdHelper.adSizeToString(adSize));

            // A test device id is added only when the map supplies a non-empty one; otherwise the
            // request is built without one.
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            String testDevice2 = AdUtil.getAdmobTestDevice(map);
            if (!StringUtils.isEmpty(testDevice2)) {
                adBuilder.addTestDevice(testDevice2);
            }
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);
            // The request is sent, onLoad is reported, and only then is the timeout listener
            // started; the view is attached last and then stored in adView.
            wrapper.onLoad(this);
            timeoutLoadListener.start();
            AdUtil.attachAdToViewDefault(logger, MAIN_HANDLER, adView, this, wrapper, AdUtil.isAdRequestAllowed(map));
            this.adView = adView;
        } else {
            NativeExpressAdView adView = new NativeExpressAdView(context);
            // Unlike the AdView branch, the native express view gets WRAP_CONTENT layout params
            // before it is attached.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(layoutParams);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adId);


            adView.setAdListener(adListener);

            logger.debug("loadAd nativeExpress:" + nativeExpress + " adId:" + adId + " adSize:" + AdHelper.adSizeToString(adSize));
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            String testDevice2 = AdUtil.getAdmobTestDevice(map);
            if (!StringUtils.isEmpty(testDevice2)) {
                adBuilder.addTestDevice(testDevice2);
            }
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);
            wrapper.onLoad(this);
            timeoutLoadListener.start();
            AdUtil.attachAdToViewDefault(logger, MAIN_HANDLER, adView, this, wrapper, AdUtil.isAdRequestAllowed(map));
            this.adView = adView;
        }
    }


    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void pause() {
        // A null adView matches neither instanceof check, so pause, resume and release do nothing
        // before loadAd has created a view.
        if (this.adView instanceof AdView) {
            ((AdView) this.adView).pause();
        }
        if (this.adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) this.adView).pause();
        }

    }

    @Override
    public void resume() {
        if (this.adView instanceof AdView) {
            ((AdView) this.adView).resume();
        }
        if (this.adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) this.adView).resume();
        }

    }



    @Override
    public void release() {
        logger.debug("destroy:" + this.adView);
        if (this.adView instanceof AdView) {
            ((AdView) this.adView).destroy();
        }
        if (this.adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) this.adView).destroy();
        }

    }
}
