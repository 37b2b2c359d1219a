/*
 * Loads one native ad and binds it into a caller-supplied view holder. The ad comes either from a
 * provider object in the request options or from a remote fetch run on a shared background pool.
 * load stores the context, a wrapped listener and option flags on the instance. createView later
 * reads the loaded offer, fills the holder's views, reports bind and impression, and installs the
 * click handler. The offer field may be written on a pool thread and is read by createView and the
 * getters, so createView returns null until a load has succeeded. Load results reach the listener
 * through the main-thread handler.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clink native ad.
 */
public class ClinkNativeAd extends NativeAd2 {

    private static final Logger logger = LoggerFactory.getLogger("AdNativeClink");
    /**
     * Cached pool shared by every instance: threads are created on demand and reused, and each
     * remote load submits one task.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private Context context;
    private AdListener2<NativeAd2> listener;
    private OfferInfo ad;
    /**
     * When true, a click does not open the click URL and createView does not report the impression
     * URL, but the listener still receives onClicked.
     */
    private boolean clickIntentDisabled = false;
    /**
     * Passed to attachAdToViewDefault in createView.
     */
    private boolean trackImpression = true;
    /**
     * Receives the impression URL that createView reports.
     */
    private StringCallback tracker;

    public ClinkNativeAd() {
    }

    @Override
    public void load(Context context, Map<String, Object> options, AdListener2<NativeAd2> listener) {
        this.context = context;
        this.config = AdUtil.getUnit(options);
        TimeoutLoadListener wrapperTimeout = new TimeoutLoadListener();
        AdExtras adLogger = AdUtil.getLogger(options);
        // Every later callback goes through this wrapper; the raw listener is never stored.
        AdListener2<NativeAd2> wrapper = new AdCallbackWrapper<>(wrapperTimeout, adLogger, listener);
        this.listener = wrapper;
        // options
        final boolean trackImpression = AdUtil.isAdRequestAllowed(options);
        this.trackImpression = trackImpression;
        this.tracker = AdUtil.getReporter(options);
        final AdManager.AdRequest2 adRequest = AdUtil.getAdRequest(options);
        // Clicks stay enabled when there is no ad request or when its reuse flag is false.
        this.clickIntentDisabled = adRequest != null && adRequest.reuse;
        // settings
        final String url = AdUtil.getSettingR(options);
        final String pubId = AdUtil.getSettingT(options);
        final String appToken = AdUtil.getSettingV(options);

        // A provider wins even when the three settings are present; without one, all three
        // settings must be non-empty for a fetch, otherwise load fails with code 2.
        final AdManager.AdProvider provider = adRequest != null ? adRequest.provider : null;
        if (provider != null) {
            // onLoad
            logger.debug("loadAd");
            // onLoad precedes onLoaded or onFailed on the provider and fetch paths; the
            // parameter-error path sends no onLoad.
            wrapper.onLoad(this);
            // dispatch result
            OfferInfo info = provider.getProvider();
            if (info == null) {
                // onFailed
                String msg = "No Fill";
                logger.debug("onFailed  msg:" + msg);
                // Code 1 marks no fill, while the parameter-error branch uses code 2.
                AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, this, 1, msg, msg);
            } else {
                // onLoaded
                logger.debug("onLoaded");
                this.ad = info;
                AdUtil.dispatchLoaded(Ad2.MAIN_HANDLER, wrapper, this);
            }
        } else if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(pubId) && !StringUtils.isEmpty(appToken)) {
            // onLoad
            logger.debug("loadAd");
            wrapper.onLoad(this);
            // submit
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    String msg;
                    OfferListResponse res = null;
                    try {
                        // Exactly one offer is requested; the call blocks on HTTP, which is why it
                        // runs on the pool rather than the caller's thread.
                        res = ClinkAdRequester.loadNativeAds(context, url, pubId, appToken, 1/*count*/);
                        // Message for the failure branch, with status compared case-insensitively:
                        // a null reply gives "Unknown", a status of "fail" gives the reply's
                        // errInfo, and "success" with zero offers gives "NoFill".
                        msg = res == null ? "Unknown" : !"success".equalsIgnoreCase(res.getStatus()) ? res.getErrInfo() : res.getOffersCount() > 0 ? "success" : "NoFill";
                    } catch (Exception e) {
                        // The exception's message can be null, and is then passed on as null.
                        msg = e.getMessage();
                    }
                    // Success needs a "success" status, at least one offer and a non-null first
                    // offer; anything else goes to the failure branch.
                    if (res != null && "success".equalsIgnoreCase(res.getStatus()) && res.getOffersCount() > 0 && res.getOffers().get(0) != null) {
                        OfferInfo info = (OfferInfo) res.getOffers().get(0);
                        // onLoaded
                        logger.debug("onLoaded");
                        // The offer is written on the pool thread before loaded is dispatched, so
                        // it is set by the time the listener hears onLoaded.
                        ad = info;
                        AdUtil.dispatchLoaded(Ad2.MAIN_HANDLER, wrapper, ClinkNativeAd.this);
                    } else {
                        // onFailed
                        logger.debug("onFailed  msg:" + msg);
                        AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, ClinkNativeAd.this, 1, msg, msg);
                    }
                }
            });
        } else {
            // onFailed
            String msg = "Param Error";
            logger.debug("onFailed  msg:" + msg);
            AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, this, 2, msg, msg);
        }
    }

    @Override
    public void destroy() {
        // Only logs; no views, receivers or requests are released.
        logger.debug("destroy:" + ad);
    }

    public Object getIcon() {
        OfferInfo ad = this.ad;
        // Returns the banner URL, which createView shows in the main image view.
        return ad != null ? ad.getBannerUrl() : null;
    }

    public Object getImage() {
        OfferInfo ad = this.ad;
        // Returns the icon URL, which createView binds to the icon view.
        return ad != null ? ad.getIconUrl() : null;
    }

    public String getClickUrl() {
        OfferInfo ad = this.ad;
        return ad != null ? ad.getClickUrl() : null;
    }

    public String getAdType() {
        // Fixed label that createView puts into the call-to-action view.
        return "Download";
    }

    public String getTitle() {
        OfferInfo ad = this.ad;
        return ad != null ? ad.getTitle() : null;
    }

    public String getDescription() {
        OfferInfo ad = this.ad;
        return ad != null ? ad.getDesc() : null;
    }

    public String getCallToAction() {
        return null;
    }

    public Double getStarRating() {
        // Always 0.0, which createView passes to the holder's star rating.
        return 0.0d;
    }

    public String getSocialContext() {
        return null;
    }

    public void bindImage(Object image, View view) {
        // Values that are not strings, null or empty are ignored, leaving the view unchanged.
        if ((image instanceof String) && !StringUtils.isEmpty((String) image)) {
            String url = (String) image;
            // The image is loaded asynchronously by the shared universal-image-loader instance.
            ImageLoader.getInstance().displayImage(url, ImageViewOptions.from(view));
        }
    }

    public void registerClick(View view) {
        // Replaces any click listener already set on the view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickIntentDisabled) {
                    try {
                        String url = getClickUrl();
                        if (!StringUtils.isEmpty(url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK lets the activity start from a context that is not an
                            // Activity, such as the application context, where starting without it
                            // throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // A failure to open the URL, such as no app handling it, is only logged
                        // and does not stop the onClicked callback below.
                        logger.error("onClick", e);
                    }
                }
                try {
                    if (listener != null) {
                        // Called whether or not the URL was opened, including when
                        // clickIntentDisabled is set.
                        listener.onClicked(ClinkNativeAd.this);
                    }
                } catch (Exception e) {
                    logger.error("onClick", e);
                }
            }
        });
    }

    @Override
    public View createView(Context context, NativeViewBinderFactory factory, ViewGroup container) {
        // Reads the field once so the whole bind uses one offer even if a load on the pool
        // replaces it.
        OfferInfo ad = this.ad;
        if (ad != null) {
            // A null holder or root view makes createView return null without any callback.
            NativeViewHolder holder = factory.createViewHolder(container);
            if (holder != null) {
                View view = holder.getRootView();
                if (view != null) {
                    // bind ad
                    // bind icon
                    View iconView = holder.getIconView();
                    if (iconView != null) {
                        Object icon = getImage();
                        bindImage(icon, iconView);
                    }
                    // bind title
                    TextView titleView = (TextView) holder.getTitleView();
                    if (titleView != null) {
                        titleView.setText(getTitle());
                    }
                    // bind text
                    TextView textView = (TextView) holder.getTextView();
                    if (textView != null) {
                        textView.setText(getDescription());
                    }
                    // bind ad type
                    TextView btnView = (TextView) holder.getCallToActionView();
                    if (btnView != null) {
                        btnView.setText(getAdType());
                    }
                    // bind socialText
                    TextView socialTextView = (TextView) holder.getExtrasTitleView();
                    if (socialTextView != null) {
                        socialTextView.setText(getSocialContext());
                    }
                    // bind btnText
                    TextView extrasButtonView = (TextView) holder.getExtrasButtonView();
                    if (extrasButtonView != null) {
                        extrasButtonView.setText(getCallToAction());
                    }
                    // bind rating
                    View starsLayout = holder.getExtrasImageView();
                    if (starsLayout != null) {
                        Double value = getStarRating();
                        holder.setStarRating(value);
                    }
                    // bind preview
                    View mainView = holder.getMainImageView();
                    // The instanceof test also rejects a null view.
                    if (mainView instanceof ImageView) {
                        Object image = getIcon();
                        bindImage(image, mainView);
                        mainView.setVisibility(View.VISIBLE);
                    }
                    // dispatch callbacks
                    AdUtil.dispatchBind(Ad2.MAIN_HANDLER, listener, this);
                    // default
                    AdUtil.attachAdToViewDefault(logger, Ad2.MAIN_HANDLER, view, this, listener, trackImpression);
                    // track impression
                    if (!clickIntentDisabled && tracker != null && !StringUtils.isEmpty(ad.getImpressionUrl())) {
                        String url = ad.getImpressionUrl();
                        if (isPackageInstalled(this.context, ad.getPackageName())) {
                            // Example: an impression URL ending in "?id=7" for an installed
                            // package is reported as "?id=7&installed=1".
                            url += "&installed=1";
                        }
                        tracker.onResult(url);
                    }
                    // register click
                    registerClick(view);
                    // OK
                    return view;
                }
            }
        }
        // Reached when no ad is loaded or the factory gave no holder or root view.
        return null;
    }

    /**
     * Returns true only when the package manager finds the package; any exception, such as
     * NameNotFoundException, gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // is installed
        boolean isInstalled = false;
        // has packageManager?
        try {
            isInstalled = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA) != null;
        } catch (Exception e) {
            isInstalled = false;
        }
        // done
        return isInstalled;
    }

}
