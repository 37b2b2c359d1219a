/*
 * Adapts one Facebook native ad to BaseNativeAdapter, covering both loading and rendering into a
 * host layout. An adapter is either created empty and loaded through load, or built around an
 * already loaded NativeAd by the protected constructor. In the second case load only wires
 * callbacks and settings and never requests again. updateStoreInfo fills storeUrl and storeId
 * through FacebookHelper, and storeId is added as "pkg" to the event params of the extras. render
 * fills a NativeViewHolder from the ad's assets and picks a MediaView or a plain cover image. It
 * then registers either the whole root view or only the components enabled by the pipe-separated
 * placement string for clicks.
 */
package app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacebookNativeAd extends BaseNativeAdapter {
    private static final Logger logger = LoggerFactory.getLogger("AdNativeFacebook");

    private NativeAd nativeAd;
    private AdCallback<BaseNativeAdapter> listener;
    /**
     * Read from AdUtil.isAdRequestAllowed in load and handed to attachAdToViewDefault in render;
     * it stays true if render runs without a prior load.
     */
    private boolean clickable = true;
    /**
     * When false, render never looks for or creates a MediaView and falls back to the cover image.
     */
    private boolean mediaViewEnabled = true;
    /**
     * Trimmed entries of the placement string split on '|'. Null means no list was configured:
     * isComponentEnabled then treats every component as enabled, and render registers the whole
     * view.
     */
    private String[] visibleComponents = null;
    /**
     * Both store fields are filled only by updateStoreInfo; storeId is read lazily by the extras
     * params below.
     */
    private String storeUrl = null;
    private String storeId = null;

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<BaseNativeAdapter> callback) {
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeoutListener = new TimeoutLoadListener<>();
        AdExtras extras = AdUtil.getLogger(params);
        if (extras != null) {
            // The params override below is set on extras.copy(), not on the object returned from
            // params.
            extras = extras.copy();
        }
        if (extras != null) {
            final AdExtras tmp = extras;
            extras.setParams(new AdExtras.Params() {
                // Captures the params that existed before the override. asMap rebuilds the merged
                // map on each call, so "pkg" is whatever storeId holds at that moment, which is
                // null until store info is computed.
                final AdExtras.Params original = tmp.getParams();

                @Override
                public Map<String, Object> asMap() {
                    return AdEventReporter.mergeParams(
                            original != null ? original.asMap() : null,
                            AdEventReporter.withEntry(null, "pkg", storeId));
                }
            });
        }
        AdCallback<BaseNativeAdapter> wrapper = new AdCallbackWrapper<>(timeoutListener, extras, callback);
        timeoutListener.startTimeout(this, AdUtil.getUnitLong(params), wrapper, logger);
        listener = wrapper;
        // These settings are read before the availability checks, so they are applied even when
        // the load fails right away.
        clickable = AdUtil.isAdRequestAllowed(params);
        mediaViewEnabled = AdUtil.isUnitFlag(params);
        String component = AdUtil.getPlacementString(params);
        if (component != null && !component.isEmpty()) {
            // For example, "title | body|cta" splits into "title ", " body" and "cta" and trims to
            // title, body and cta. A null or empty string leaves visibleComponents null.
            visibleComponents = trimEntries(component.split("\\|"));
        } else {
            visibleComponents = null;
        }
        if (AdUtil.isSettingFlag(params) && !FacebookHelper.isFacebookInstalled(context)) {
            logger.debug("onFailed app not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 9, "app not exist", "app not exist");
        } else if (!AdUtil.isFacebookAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
        } else {
            final String adId = AdUtil.getUnitString(params);
            NativeAd nativeAd;
            // An ad supplied by the constructor is reused, and this call only replaces its
            // listener with one bound to the new wrapper.
            if (this.nativeAd == null) {
                nativeAd = new NativeAd(context, adId);
            } else {
                nativeAd = this.nativeAd;
            }
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    logger.debug("onError:" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                    // SDK errors become code 1, with the AdError passed through as the error
                    // object.
                    wrapper.onFailed(FacebookNativeAd.this, 1, adError.getErrorMessage(), adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    logger.debug("onAdLoaded");
                    // Store info must be filled before onLoaded, so the callback and any events it
                    // triggers already carry the "pkg" entry.
                    updateStoreInfo();
                    wrapper.onLoaded(FacebookNativeAd.this);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    logger.debug("onAdClicked");
                    wrapper.onClicked(FacebookNativeAd.this);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    logger.debug("onLoggingImpression");
                    wrapper.onImpression(FacebookNativeAd.this);
                }
            });
            // For a preloaded ad, loadAd, onLoad and timeoutListener.start are all skipped, so
            // this wrapper gets no load events from this call; only later clicks and impressions
            // reach it.
            if (this.nativeAd == null) {
                logger.debug("loadAd adId:" + adId);
                nativeAd.loadAd();
                wrapper.onLoad(this);
                timeoutListener.start();
                this.nativeAd = nativeAd;
            }
        }
    }

    public FacebookNativeAd() {
    }

    protected FacebookNativeAd(NativeAd nativeAd) {
        // Only a non-null ad that the SDK reports as loaded is accepted; anything else throws
        // IllegalArgumentException.
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            throw new IllegalArgumentException("ad is null or not loaded!");
        }
        this.nativeAd = nativeAd;
        // load never requests an ad supplied here, so this is where its storeUrl and storeId are
        // filled.
        updateStoreInfo();
    }

    private void updateStoreInfo() {
        storeUrl = FacebookHelper.getStoreUrl(nativeAd);
        storeId = FacebookHelper.getStoreId(storeUrl);
    }

    @Override
    public void destroy() {
        logger.debug("destroy:" + nativeAd);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public Object getCoverImage() {
        return nativeAd != null ? nativeAd.getAdCoverImage() : null;
    }

    public Object getIcon() {
        return nativeAd != null ? nativeAd.getAdIcon() : null;
    }

    public String getCallToAction() {
        return nativeAd != null ? nativeAd.getAdCallToAction() : null;
    }

    public String getSocialContext() {
        return nativeAd != null ? nativeAd.getAdSocialContext() : null;
    }

    public String getTitle() {
        return nativeAd != null ? nativeAd.getAdTitle() : null;
    }

    public String getSubtitle() {
        return nativeAd != null ? nativeAd.getAdSubtitle() : null;
    }

    /**
     * Price and store are never provided for this network, so render sets their text views to
     * empty.
     */
    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        // The SDK rating's value is boxed as a Double; there is no rating when the ad or its star
        // rating is null.
        return nativeAd != null && nativeAd.getAdStarRating() != null ? Double.valueOf(nativeAd.getAdStarRating().getValue()) : null;
    }

    public String getStore() {
        return null;
    }

    public void displayImage(Object image, View view) {
        // SDK images go to an ImageView through the SDK's own downloader, and other views load the
        // image URL through Universal Image Loader with options from ImageViewOptions.forView.
        // Objects that are not NativeAd.Image are ignored.
        if (image instanceof NativeAd.Image) {
            if (view instanceof ImageView) {
                NativeAd.downloadAndDisplayImage((NativeAd.Image) image, (ImageView) view);
            } else {
                String url = ((NativeAd.Image) image).getUrl();
                ImageLoader.getInstance().displayImage(url, ImageViewOptions.forView(view));
            }

        }
    }

    public void registerView(View view) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view);
        }
    }

    public void registerViewWithList(View view, List<View> clickable) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, clickable);
        }
    }

    /**
     * A null array is returned as is, and null elements stay null instead of being trimmed.
     */
    private static String[] trimEntries(String[] args) {
        if (args != null) {
            String[] result = new String[args.length];
            for (int i = 0; i < args.length; ++i) {
                result[i] = args[i] != null ? args[i].trim() : null;
            }
            return result;
        }
        return args;
    }

    private static boolean isComponentEnabled(String[] args, String name) {
        // Because && binds tighter than ||, "content" enables a name only when
        // AdFieldNames.adFieldNames contains it. For example, {"content"} enables "title" only if
        // that set has it. A null list or one containing "entire" enables every name.
        return args == null
                || ArrayUtils.indexOf(args, name) >= 0
                || ArrayUtils.indexOf(args, "content") >= 0 && AdFieldNames.adFieldNames.contains(name)
                || ArrayUtils.indexOf(args, "entire") >= 0;
    }

    @Override
    public View render(Context context, NativeViewBinderFactory factory, ViewGroup container) {
        View view = null;
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            NativeViewHolder holder = factory.createViewHolder(container);
            if (holder != null) {
                view = holder.getRootView();
                if (view != null) {
                    // Every component view gets its data whether or not it is enabled; being
                    // enabled only decides whether the view is put into clickableViews.
                    List<View> clickableViews = new ArrayList<>();
                    //render icon
                    View iconView = holder.getIconView();
                    if (iconView != null) {
                        displayImage(getIcon(), iconView);
                        if (isComponentEnabled(visibleComponents, "icon")) {
                            clickableViews.add(iconView);
                        }
                    }
                    //render title
                    TextView titleView = (TextView) holder.getTitleView();
                    if (titleView != null) {
                        titleView.setText(getTitle());
                        if (isComponentEnabled(visibleComponents, "title")) {
                            clickableViews.add(titleView);
                        }
                    }
                    //render subtitle
                    TextView subtitleView = (TextView) holder.getTextView();
                    if (subtitleView != null) {
                        subtitleView.setText(getSubtitle());
                        if (isComponentEnabled(visibleComponents, "body")) {
                            clickableViews.add(subtitleView);
                        }
                    }
                    //render social context
                    TextView socialView = (TextView) holder.getExtrasTitleView();
                    if (socialView != null) {
                        socialView.setText(getSocialContext());
                        if (isComponentEnabled(visibleComponents, "social")) {
                            clickableViews.add(socialView);
                        }
                    }
                    //render cta
                    TextView ctaView = (TextView) holder.getCallToActionView();
                    if (ctaView != null) {
                        ctaView.setText(getCallToAction());
                        if (isComponentEnabled(visibleComponents, "cta")) {
                            clickableViews.add(ctaView);
                        }
                    }
                    //render store
                    TextView storeView = (TextView) holder.getExtrasTextView();
                    if (storeView != null) {
                        storeView.setText(getStore());
                        if (isComponentEnabled(visibleComponents, "store")) {
                            clickableViews.add(storeView);
                        }
                    }
                    //render price
                    TextView priceView = (TextView) holder.getExtrasButtonView();
                    if (priceView != null) {
                        priceView.setText(getPrice());
                        if (isComponentEnabled(visibleComponents, "price")) {
                            clickableViews.add(priceView);
                        }
                    }
                    //render rating
                    View ratingView = holder.getExtrasImageView();
                    if (ratingView != null) {
                        // The rating value is given to the holder, which draws it itself;
                        // ratingView is used only for click registration.
                        holder.setStarRating(getStarRating());
                        if (isComponentEnabled(visibleComponents, "rating")) {
                            clickableViews.add(ratingView);
                        }
                    }
                    //render AdChoicesView
                    ViewGroup choiceContainerView = holder.getAdChoicesContainer();
                    if (choiceContainerView != null) {
                        // A new AdChoicesView bound to this ad is appended to the holder's
                        // container on each render.
                        AdChoicesView choicesView = new AdChoicesView(context, nativeAd, true);
                        choiceContainerView.addView(choicesView);
                        if (isComponentEnabled(visibleComponents, "ad_choice")) {
                            clickableViews.add(choiceContainerView);
                        }
                    }
                    //render media view
                    View mainImageView = holder.getMainImageView();
                    View mediaView = null;
                    // With media enabled, whatever holder.getAdChoicesView returns becomes the
                    // media view. If that is null, a MediaView is created inside getBodyView, or
                    // inside the main image's parent when there is no body view.
                    if (mediaViewEnabled) {
                        mediaView = holder.getAdChoicesView();
                        View mediaContainer = holder.getBodyView();
                        if (mediaView == null) {
                            if (mediaContainer == null) {
                                mediaContainer = mainImageView != null ? (View) mainImageView.getParent() : null;
                            }
                            mediaView = createMediaView(mediaContainer);
                        }
                    }
                    if (mainImageView != null) {
                        // The main image starts hidden, and the branches below decide which of the
                        // media view and main image is used.
                        mainImageView.setVisibility(View.GONE);
                    }
                    // The MediaView branch wins whenever one is available. Otherwise, for example
                    // when media is disabled and mediaView is null, the cover image is drawn only
                    // if the main image slot is an ImageView.
                    if (mediaView instanceof MediaView) {
                        ((MediaView) mediaView).setNativeAd(nativeAd);
                        AdUtil.setVisibleOnly(mediaView, View.GONE, mainImageView);
                        if (isComponentEnabled(visibleComponents, "media")) {
                            clickableViews.add(mediaView);
                        }
                    } else if (mainImageView instanceof ImageView) {
                        displayImage(getCoverImage(), mainImageView);
                        AdUtil.setVisibleOnly(mainImageView, View.GONE, mediaView);
                        if (isComponentEnabled(visibleComponents, "image")) {
                            clickableViews.add(mainImageView);
                        }
                    }
                    // Bind is dispatched before the view is attached and registered with the SDK.
                    AdUtil.dispatchBind(MAIN_HANDLER, listener, this);
                    AdUtil.attachAdToViewDefault(logger, MAIN_HANDLER, view, this, listener, clickable);
                    // A null list or one containing "entire" registers the whole root view.
                    // Otherwise only clickableViews is registered, and that list may be empty if
                    // nothing matched.
                    boolean entireMode = visibleComponents == null || ArrayUtils.indexOf(visibleComponents, "entire") >= 0;
                    if (entireMode) {
                        registerView(view);
                    } else {
                        registerViewWithList(view, clickableViews);
                    }
                }
            }
        }
        return view;
    }

    private static MediaView createMediaView(View view) {
        MediaView mediaView = null;
        // Returns null when the container is not a ViewGroup or when creating or adding the view
        // throws; a created MediaView fills its parent in both dimensions.
        if (view != null && view instanceof ViewGroup) {
            try {
                mediaView = new MediaView(view.getContext());
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) view).addView(mediaView);
            } catch (Exception e) {
                logger.error("createMediaView: ", e);
                mediaView = null;
            }
        }
        return mediaView;
    }

}
