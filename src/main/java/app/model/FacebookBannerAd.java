/*
 * Loads a banner through the Facebook Audience Network SDK and exposes its view. load wraps the
 * listener with a timeout and checks the app-installed flag and whether the SDK library is
 * available. It then builds an AdView sized from the options, forwards its callbacks to the
 * wrapper, starts the load and the timeout, attaches default impression handling and keeps the
 * view for getView and destroy. pause and resume do nothing.
 */
package app.model;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facebook banner ad.
 */
public class FacebookBannerAd extends PausableAd {

    private static final Logger logger = LoggerFactory.getLogger("AdBannerFacebook");

    private AdView adView;

    public FacebookBannerAd() {
    }

    @Override
    public void load(Context context, Map<String, Object> options, final AdListener2<PausableAd> listener) {
        this.config = AdUtil.getUnit(options);
        TimeoutLoadListener wrapperTimeout = new TimeoutLoadListener();
        AdExtras adLogger = AdUtil.getLogger(options);
        final AdListener2<PausableAd> wrapper = new AdCallbackWrapper<>(wrapperTimeout, adLogger, listener);
        // timeout
        wrapperTimeout.startTimeout(this, AdUtil.getUnitLong(options), wrapper, logger);
        // check flags
        if (AdUtil.isSettingFlag(options) && !FacebookHelper.isFacebookInstalled(context)) {
            // dispatch failed
            logger.debug("onFailed app not exist");
            AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, this, 9, "app not exist", "app not exist");
        } else if (!AdUtil.isFacebookAvailable()) {
            // dispatch failed
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
        } else {
            // load
            String adId = AdUtil.getUnitString(options);
            // Size text from the options, falling back to the unit, is converted by toAdSize.
            AdSize adSize = toAdSize(AdUtil.getSizeOrUnit(options));
            // create ad view
            final AdView adView = new AdView(context, adId, adSize);
            // set listener
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    logger.debug("onAdClicked");
                    wrapper.onClicked(FacebookBannerAd.this);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    logger.debug("onAdLoaded");
                    wrapper.onLoaded(FacebookBannerAd.this);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    logger.debug("onLoggingImpression");
                    wrapper.onImpression(FacebookBannerAd.this);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    logger.debug("onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                    // SDK errors are reported with code 1 and the AdError as the detail.
                    wrapper.onFailed(FacebookBannerAd.this, 1, adError.getErrorMessage(), adError);
                }
            });
            // load
            logger.debug("loadAd adId:" + adId + " adSize:" + toSizeName(adSize));
            adView.loadAd();
            // dispatch loading
            wrapper.onLoad(this);
            // start timeout
            wrapperTimeout.start();
            // auto attach.
            final boolean trackImpression = AdUtil.isAdRequestAllowed(options);
            // Attached right away, before the ad has loaded.
            AdUtil.attachAdToViewDefault(logger, Ad2.MAIN_HANDLER, adView, this, wrapper, trackImpression);
            // keep the view
            this.adView = adView;
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        logger.debug("destroy:" + adView);
        if (adView != null) {
            // Releases the SDK view; a no-op when load failed before creating it.
            adView.destroy();
        }
    }

    // settings

    public static AdSize toAdSize(String adSizeTxt) {
        // Named sizes are matched case-insensitively; null or text that AdUtil.parseSize cannot
        // turn into a point falls back to BANNER_HEIGHT_50, and any parsed point becomes a custom
        // width-by-height size.
        if (adSizeTxt == null) {
            return AdSize.BANNER_HEIGHT_50;
        } else if (adSizeTxt.equalsIgnoreCase("BANNER_320_50")) {
            return AdSize.BANNER_320_50;
        } else if (adSizeTxt.equalsIgnoreCase("INTERSTITIAL")) {
            return AdSize.INTERSTITIAL;
        } else if (adSizeTxt.equalsIgnoreCase("BANNER_HEIGHT_50")) {
            return AdSize.BANNER_HEIGHT_50;
        } else if (adSizeTxt.equalsIgnoreCase("BANNER_HEIGHT_90")) {
            return AdSize.BANNER_HEIGHT_90;
        } else if (adSizeTxt.equalsIgnoreCase("RECTANGLE_HEIGHT_250")) {
            return AdSize.RECTANGLE_HEIGHT_250;
        } else {
            Point size = AdUtil.parseSize(adSizeTxt);
            if (size == null) {
                return AdSize.BANNER_HEIGHT_50;
            } else {
                return new AdSize(size.x, size.y);
            }
        }
    }

    /**
     * Used only for logging: known constants give their names, and any other size gives width and
     * height, e.g. 300 by 250 gives "300_250".
     */
    public static String toSizeName(AdSize adSize) {
        if (adSize == null) {
            return "NULL";
        } else if (AdSize.BANNER_320_50.equals(adSize)) {
            return "BANNER_320_50";
        } else if (AdSize.INTERSTITIAL.equals(adSize)) {
            return "INTERSTITIAL";
        } else if (AdSize.BANNER_HEIGHT_50.equals(adSize)) {
            return "BANNER_HEIGHT_50";
        } else if (AdSize.BANNER_HEIGHT_90.equals(adSize)) {
            return "BANNER_HEIGHT_90";
        } else if (AdSize.RECTANGLE_HEIGHT_250.equals(adSize)) {
            return "RECTANGLE_HEIGHT_250";
        } else {
            return adSize.getWidth() + "_" + adSize.getHeight();
        }
    }
}
