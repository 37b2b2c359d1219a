/*
 * Loads an AppLovin banner and exposes it as a view. load creates a banner-size AppLovinAdView and
 * connects its load, display and click listeners to a callback wrapped with a timeout listener. It
 * then requests the next ad and hands the view to the default attach step right away, before the
 * ad arrives. The pause, resume and destroy methods forward to the stored view when there is one.
 */
package app.model;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLovinBannerAdapter extends BannerAdapter {
    private static final Logger logger = LoggerFactory.getLogger("AdBannerApplovin");
    /**
     * Set only at the end of load; it stays null when the AppLovin library is missing, so getView
     * returns null and the lifecycle methods do nothing.
     */
    private AppLovinAdView bannerView;

    @Override
    public void load(Context context, Map<String, Object> configs, final AdCallback<BannerAdapter> _callback) {
        config = AdUtil.getUnit(configs);

        TimeoutLoadListener timeoutCallback = new TimeoutLoadListener<>();
        AdExtras logger_ = AdUtil.getLogger(configs);
        final AdCallback<BannerAdapter> callback = new AdCallbackWrapper<BannerAdapter>(timeoutCallback, logger_, _callback);
        timeoutCallback.startTimeout(this, AdUtil.getUnitLong(configs), callback, logger);

        // A missing library fails with code 6 before any AppLovin view is created.
        if (!AdUtil.isAppLovinAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, callback, this, 6, "library not exist", "library not exist");
            return;
        }
        String adUnitId = AdUtil.getUnitString(configs);

        AppLovinAdView nativeExpressAdView = new AppLovinAdView(AppLovinAdSize.BANNER, context);
        nativeExpressAdView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                logger.debug("adReceived");
                callback.onLoaded(AppLovinBannerAdapter.this);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                logger.debug("failedToReceiveAd errorCode:" + errorCode);
                // AppLovin error codes are named through the AdMob name table, and a code not in
                // that table is named UNKNOWN.
                callback.onFailed(AppLovinBannerAdapter.this, 1, AdmobErrorCodes.errorName(errorCode), errorCode);
            }
        });

        nativeExpressAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                logger.debug("adDisplayed");
                // A displayed banner counts as the impression; adHidden below only logs.
                callback.onImpression(AppLovinBannerAdapter.this);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                logger.debug("adHidden");
            }
        });

        nativeExpressAdView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                logger.debug("adClicked");
                callback.onClicked(AppLovinBannerAdapter.this);

            }
        });
        logger.debug("loadAd adId:" + adUnitId);
        // loadNextAd sends the request; onLoad then reports it was sent and start() is called on
        // the timeout listener, while the result arrives through the load listener.
        nativeExpressAdView.loadNextAd();
        callback.onLoad(this);
        timeoutCallback.start();

        // The view is attached at once, with the config's request-allowed flag as the last
        // argument; the native adapter passes the same flag as autoPlay.
        AdUtil.attachAdToViewDefault(logger, MAIN_HANDLER, nativeExpressAdView, this, callback, AdUtil.isAdRequestAllowed(configs));
        bannerView = nativeExpressAdView;
    }

    @Override
    public View getView() {
        return bannerView != null ? bannerView : null;
    }

    @Override
    public void pause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void resume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public void destroy() {
        logger.debug("destroy:" + bannerView);
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

}
