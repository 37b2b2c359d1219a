/*
 * Loads a batch of Facebook native ads through NativeAdsManager and presents them as one
 * NativeAdListBase. The requested count comes from the unit config. On success, each unique ad is
 * wrapped in a FacebookNativeAd built around the already loaded NativeAd. That child is passed
 * through its load with the same params, which wires its events without requesting again. Child
 * load-phase events are only logged, while bind, shown, impression, dismissed, clicked, leave and
 * rewarded go to this list's wrapper, so the caller sees a single adapter. The list reports
 * onLoaded after all children are wrapped, and destroy releases the children.
 */
package app.model;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacebookNativeListAd extends NativeAdListBase {
    private static final Logger logger = LoggerFactory.getLogger("AdNativeListFacebook");

    /**
     * Assigned only after loadAds is requested; onAdsLoaded pulls the ads from this field.
     */
    private NativeAdsManager adsManager;
    /**
     * Null until the batch loads and again after destroy.
     */
    private List<BaseNativeAdapter> nativeAds;

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<NativeAdListBase> callback) {
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeoutListener = new TimeoutLoadListener<>();
        AdExtras extras = AdUtil.getLogger(params);
        AdCallback<NativeAdListBase> wrapper = new AdCallbackWrapper<>(timeoutListener, extras, callback);
        timeoutListener.startTimeout(this, AdUtil.getUnitLong(params), wrapper, logger);
        // Both availability checks run once for the whole batch, with code 9 for a missing app and
        // 6 for a missing library, before any manager is created.
        if (AdUtil.isSettingFlag(params) && !FacebookHelper.isFacebookInstalled(context)) {
            logger.debug("onFailed app not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 9, "app not exist", "app not exist");
        } else if (!AdUtil.isFacebookAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
        } else {
            final String adId = AdUtil.getUnitString(params);
            // The count reads the same unit config that was just stored in this.config.
            int count = AdUtil.getUnit(params).getCount();
            NativeAdsManager manager = new NativeAdsManager(context, adId, count);
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    logger.debug("onAdsLoaded:" + manager.getUniqueNativeAdCount());
                    List<BaseNativeAdapter> nativeAds = new ArrayList<>();
                    // The unique count is read again on each pass, and null ads are skipped, so
                    // the list can be shorter than requested. For example, asking for 5 with 3
                    // unique ads reported gives at most 3 children.
                    for (int i = 0; i < manager.getUniqueNativeAdCount(); ++i) {
                        NativeAd nativeAd = adsManager.nextNativeAd();
                        if (nativeAd != null) {
                            // The constructor throws if the SDK does not report the ad as loaded;
                            // nothing here catches that.
                            FacebookNativeAd facebookNativeAd = new FacebookNativeAd(nativeAd);
                            // Passing the same params gives each child the list's placement string
                            // and flags, and each child's extras copy reports its own store id as
                            // "pkg".
                            facebookNativeAd.load(context, params, new AdCallback<BaseNativeAdapter>() {
                                @Override
                                public void onLoad(BaseNativeAdapter adapter) {
                                    logger.debug("onLoadInNativeList");
                                }

                                @Override
                                public void onLoaded(BaseNativeAdapter adapter) {
                                    logger.debug("onLoadedInNativeList");
                                }

                                @Override
                                public void onFailed(BaseNativeAdapter adapter, int code, String msg, Object err) {
                                    // A child's failure, such as the installed-app check, is only
                                    // logged, and the child is still added to the list.
                                    logger.debug("onFailedInNativeList code:" + code + " msg:" + msg + " err:" + err);
                                }

                                @Override
                                public void onBind(BaseNativeAdapter adapter) {
                                    logger.debug("onBindInNativeList");
                                    // Events from any child are reported with the list itself as
                                    // the adapter, so the caller cannot tell which child raised
                                    // them.
                                    wrapper.onBind(FacebookNativeListAd.this);
                                }

                                @Override
                                public void onShown(BaseNativeAdapter adapter) {
                                    logger.debug("onShownInNativeList");
                                    wrapper.onShown(FacebookNativeListAd.this);
                                }

                                @Override
                                public void onImpression(BaseNativeAdapter adapter) {
                                    logger.debug("onImpressionInNativeList");
                                    wrapper.onImpression(FacebookNativeListAd.this);
                                }

                                @Override
                                public void onDismissed(BaseNativeAdapter adapter) {
                                    logger.debug("onDismissedInNativeList");
                                    wrapper.onDismissed(FacebookNativeListAd.this);
                                }

                                @Override
                                public void onClicked(BaseNativeAdapter adapter) {
                                    logger.debug("onClickedInNativeList");
                                    wrapper.onClicked(FacebookNativeListAd.this);
                                }

                                @Override
                                public void onLeave(BaseNativeAdapter adapter) {
                                    logger.debug("oonLeaveInNativeList");
                                    wrapper.onLeave(FacebookNativeListAd.this);
                                }

                                @Override
                                public void onRewarded(BaseNativeAdapter adapter, AdCallback.Reward reward) {
                                    logger.debug("onRewardedInNativeList");
                                    wrapper.onRewarded(FacebookNativeListAd.this, reward);
                                }
                            });
                            nativeAds.add(facebookNativeAd);
                        }
                    }
                    // The list is published before onLoaded, so code reacting to that callback can
                    // already read the children.
                    FacebookNativeListAd.this.nativeAds = nativeAds;
                    wrapper.onLoaded(FacebookNativeListAd.this);
                }

                @Override
                public void onAdError(AdError adError) {
                    logger.debug("onAdError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                    // Manager errors become code 1, with null as the error object.
                    wrapper.onFailed(FacebookNativeListAd.this, 1, adError.getErrorMessage(), null);
                }
            });
            logger.debug("loadAds");
            manager.loadAds();
            wrapper.onLoad(this);
            timeoutListener.start();
            this.adsManager = manager;
        }
    }

    @Override
    public void destroy() {
        logger.debug("destroy:" + adsManager);
        List<BaseNativeAdapter> ads = nativeAds;
        // The field is cleared before the children are destroyed, so a second destroy finds
        // nothing to release.
        nativeAds = null;
        if (ads != null) {
            for (BaseNativeAdapter ad : ads) {
                ad.destroy();
            }
        }
    }
}
