/*
 * Loads a Google Mobile Ads native ad, either an app-install ad or a content ad, and binds it into
 * a view layout supplied by the host. load builds an AdLoader whose per-type listeners store the
 * result in nativeAd and report through a wrapped callback that also feeds a timeout listener. The
 * getters then read fields from whichever ad type is stored. createAdView must run after a
 * successful load: it asks the view binder factory for a holder, fills and registers the holder's
 * views with the SDK ad view, picks either a media view or a static image, and reports bind and
 * attach through the callback saved by load.
 */
package app.model;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobNativeAdAdapter extends BaseNativeAdapter {
    private static final Logger logger = LoggerFactory.getLogger("AdNativeAdmob");

    /**
     * Wrapped callback saved by load so createAdView can dispatch bind and attach events; it is
     * null until load runs.
     */
    private AdCallback<BaseNativeAdapter> loadCallback;
    /**
     * Holds whichever ad type arrived last. It is null before a successful load, which makes every
     * getter return null and createAdView return null.
     */
    private NativeAd nativeAd;
    /**
     * Overwritten in load from the config and passed to the attach step in createAdView.
     */
    private boolean autoPlay = true;
    /**
     * Overwritten in load from the config; when false, createAdView never uses a media view, even
     * for video ads.
     */
    private boolean mediaViewEnabled = true;

    @Override
    public void load(Context context, Map<String, Object> configs, final AdCallback<BaseNativeAdapter> _callback) {
        config = AdUtil.getUnit(configs);

        // startTimeout is called before the availability checks, while start() is called only
        // after loadAd, so the early failure returns below never reach start().
        TimeoutLoadListener timeoutCallback = new TimeoutLoadListener<>();
        AdExtras logger_ = AdUtil.getLogger(configs);
        final AdCallback<BaseNativeAdapter> callback = new AdCallbackWrapper<BaseNativeAdapter>(timeoutCallback, logger_, _callback);
        timeoutCallback.startTimeout(this, AdUtil.getUnitLong(configs), callback, logger);

        this.loadCallback = callback;
        this.autoPlay = AdUtil.isAdRequestAllowed(configs);
        this.mediaViewEnabled = AdUtil.isUnitFlag(configs);

        // Fails with code 6 when the AdMob library is missing, before any AdLoader or request is
        // built.
        if (!AdUtil.isAdMobAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, callback, this, 6, "library not exist", "library not exist");
            return;
        }
        String adUnitId = AdUtil.getUnitString(configs);

        int subAdType = AdUtil.getUnitInt(configs);
        // When the config flag is on, a device without an installed WebView fails with code 5 and
        // nothing is requested.
        if (AdUtil.isEnabled(configs) && !AdHelper.isWebViewInstalled(context)) {
            AdUtil.dispatchFailed(MAIN_HANDLER, callback, this, 5, "webview not exist!", 0);
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        // subAdType is a bit mask: 0 or the FLAG_1 bit requests app-install ads, and the FLAG_2
        // bit adds content ads. For example FLAG_1|FLAG_2 registers both listeners, while FLAG_2
        // alone registers only the content listener.
        if (subAdType == 0 || ((AdFlag.FLAG_1.getValue() & subAdType) != 0)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    logger.debug("onAppInstallAdLoaded");
                    // The ad is stored before reporting, so the receiver of onLoaded can already
                    // call the getters and createAdView.
                    nativeAd = appInstallAd;
                    callback.onLoaded(AdmobNativeAdAdapter.this);
                }
            });
        }
        if ((AdFlag.FLAG_2.getValue() & subAdType) != 0) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    logger.debug("onContentAdLoaded");
                    nativeAd = contentAd;
                    callback.onLoaded(AdmobNativeAdAdapter.this);
                }
            });
        }
        logger.debug("loadAd adId:" + adUnitId + " subType:" + subAdType);
        // onAdLoaded only logs; success is reported by the type-specific listeners above. The
        // native options ask for image assets as URLs, which is why loadImage downloads them by
        // URI.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                logger.debug("onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                logger.debug("onAdFailedToLoad errorCode:" + errorCode + " errorMsg:" + AdHelper.errorCodeToString((errorCode)));
                // Failures are reported with code 1, the readable error name and the raw SDK code.
                callback.onFailed(AdmobNativeAdAdapter.this, 1, AdHelper.errorCodeToString((errorCode)), errorCode);
            }

            @Override
            public void onAdOpened() {
                logger.debug("onAdOpened");
                // The SDK's opened event is reported as a click.
                callback.onClicked(AdmobNativeAdAdapter.this);
            }

            @Override
            public void onAdClosed() {
                logger.debug("onAdClosed");
                callback.onDismissed(AdmobNativeAdAdapter.this);
            }

            @Override
            public void onAdLeftApplication() {
                logger.debug("onAdLeftApplication");
                callback.onLeave(AdmobNativeAdAdapter.this);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(true).build()).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        String deviceId = AdUtil.getAdmobTestDevice(configs);
        // A test device id is added only when the config supplies a non-empty one.
        if (!StringUtils.isEmpty(deviceId)) requestBuilder.addTestDevice(deviceId);
        adLoader.loadAd(requestBuilder.build());
        // onLoad reports that the request was sent; the loaded result arrives later through the
        // listeners.
        callback.onLoad(this);
        timeoutCallback.start();
    }

    @Override
    public void destroy() {
        // Only the stored ad's concrete type is destroyed; with no ad loaded, nothing happens.
        logger.debug("destroy:" + nativeAd);
        if (nativeAd instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) nativeAd).destroy();
        }
        if (nativeAd instanceof NativeContentAd) {
            ((NativeContentAd) nativeAd).destroy();
        }
    }

    /**
     * Returns the ad's first image (index 0) through AdHelper.getImageOrNull, or null when no ad
     * is loaded.
     */
    public Object getImage() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return AdHelper.getImageOrNull(((NativeAppInstallAd) nativeAd).getImages(), 0);
        }
        if (nativeAd instanceof NativeContentAd) {
            return AdHelper.getImageOrNull(((NativeContentAd) nativeAd).getImages(), 0);
        }
        return null;
    }

    /**
     * App-install ads give their icon and content ads their logo; both are image objects that
     * loadImage accepts.
     */
    public Object getIcon() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return ((NativeAppInstallAd) nativeAd).getIcon();
        }
        if (nativeAd instanceof NativeContentAd) {
            return ((NativeContentAd) nativeAd).getLogo();
        }
        return null;
    }

    public String getCallToAction() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return StringUtils.asString(((NativeAppInstallAd) nativeAd).getCallToAction());
        }
        if (nativeAd instanceof NativeContentAd) {
            return StringUtils.asString(((NativeContentAd) nativeAd).getCallToAction());
        }
        return null;
    }

    /**
     * Only content ads carry an advertiser; app-install ads and the unloaded state give null.
     */
    public String getAdvertiser() {
        if (nativeAd instanceof NativeContentAd) {
            return StringUtils.asString(((NativeContentAd) nativeAd).getAdvertiser());
        }
        return null;
    }

    public String getHeadline() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return StringUtils.asString(((NativeAppInstallAd) nativeAd).getHeadline());
        }
        if (nativeAd instanceof NativeContentAd) {
            return StringUtils.asString(((NativeContentAd) nativeAd).getHeadline());
        }
        return null;
    }

    public String getBody() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return StringUtils.asString(((NativeAppInstallAd) nativeAd).getBody());
        }
        if (nativeAd instanceof NativeContentAd) {
            return StringUtils.asString(((NativeContentAd) nativeAd).getBody());
        }
        return null;
    }

    /**
     * Price, star rating and store exist only on app-install ads; for a content ad, the empty else
     * branch leaves the result null.
     */
    public String getPrice() {
        String price = null;
        if (nativeAd instanceof NativeAppInstallAd) {
            price = StringUtils.asString(((NativeAppInstallAd) nativeAd).getPrice());
        } else if (nativeAd instanceof NativeContentAd) {
        }
        return price;
    }

    public Double getStarRating() {
        Double star = null;
        if (nativeAd instanceof NativeAppInstallAd) {
            star = ((NativeAppInstallAd) nativeAd).getStarRating();
        } else if (nativeAd instanceof NativeContentAd) {
        }
        return star;
    }

    public String getStore() {
        String store = null;
        if (nativeAd instanceof NativeAppInstallAd) {
            store = StringUtils.asString(((NativeAppInstallAd) nativeAd).getStore());
        } else if (nativeAd instanceof NativeContentAd) {
        }
        return store;
    }

    /**
     * Loads an image asset into a view by its URI through the shared ImageLoader. Any other model
     * type, a null model or a null URI is ignored without any report.
     */
    public void loadImage(Object model, View view) {
        if (model instanceof NativeAd.Image) {
            Uri uri = ((NativeAd.Image) model).getUri();
            if (uri != null) {
                ImageLoader.getInstance().displayImage(uri.toString(), ImageViewOptions.of(view));
            }
        }
    }

    /**
     * Builds the SDK ad view for the stored ad type and returns it, or null when no ad is loaded
     * or the factory gives no holder. The holder's title, text, call-to-action, extras text and
     * extras button views must be TextViews, or the casts throw ClassCastException.
     */
    @Override
    public View createAdView(Context context, NativeViewBinderFactory viewBinderFactory, ViewGroup templateContainer) {
        View adView = null;
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;

            NativeAppInstallAdView nativeAppInstallView = new NativeAppInstallAdView(context);
            // The holder is created against the SDK view, which later becomes the parent of the
            // holder's root view.
            NativeViewHolder viewHolder = viewBinderFactory.createViewHolder(nativeAppInstallView);
            if (viewHolder != null) {
                View tempView;
                tempView = viewHolder.getIconView();
                if (tempView != null) {
                    loadImage(getIcon(),tempView);
                    // Each asset view is filled and then registered with the SDK view so the SDK
                    // can track it; absent views are skipped.
                    nativeAppInstallView.setIconView(tempView);
                }

                tempView = viewHolder.getTitleView();
                if (tempView != null) {
                    ((TextView)tempView).setText(getHeadline());
                    nativeAppInstallView.setHeadlineView(tempView);
                }
                tempView = viewHolder.getTextView();
                if (tempView != null) {
                    ((TextView)tempView).setText(getBody());
                    nativeAppInstallView.setBodyView(tempView);
                }

                tempView = viewHolder.getCallToActionView();
                if (tempView != null) {
                    ((TextView)tempView).setText(getCallToAction());
                    nativeAppInstallView.setCallToActionView(tempView);
                }

                // The extras views show store, price and rating, but they are not registered with
                // the SDK view.
                if ((tempView = viewHolder.getExtrasTextView()) != null) {
                    ((TextView)tempView).setText(getStore());
                }
                if ((tempView = viewHolder.getExtrasButtonView()) != null) {
                    ((TextView)tempView).setText(getPrice());
                }
                if (viewHolder.getExtrasImageView() != null) {
                    viewHolder.setStarRating(getStarRating());
                }

                // Video counts only when the ad has a video controller that reports video content.
                boolean hasMediaPlayer = ad.getVideoController() != null && ad.getVideoController().hasVideoContent();
                View mainImageView = viewHolder.getMainImageView();
                View mediaPlayerView = null;
                // Media view source: the holder's sponsor view if there is one. Otherwise a new
                // MediaView is placed inside the holder's body view, or failing that inside the
                // main image's parent; with neither available, createMediaView returns null.
                if (mediaViewEnabled && hasMediaPlayer) {
                    // use the holder's media view, or create one inside a container
                    mediaPlayerView = viewHolder.getSponsorView();
                    View mediaContainer = viewHolder.getBodyView();
                    if (mediaPlayerView == null) {
                        if (mediaContainer == null) {
                            mediaContainer = mainImageView != null ? (View) mainImageView.getParent() : null;
                        }
                        mediaPlayerView = createMediaView(mediaContainer);
                    }
                }
                if (mainImageView != null) {
                    // The main image is hidden first; setVisibleOnly below decides the final
                    // visibility of the image and the media view.
                    mainImageView.setVisibility(View.GONE);
                }
                // The media view is used only if it really is a MediaView and the ad has video; a
                // sponsor view of another type falls back to the static image.
                if (mediaPlayerView instanceof MediaView && hasMediaPlayer) {
                    nativeAppInstallView.setMediaView((MediaView) mediaPlayerView);
                    AdUtil.setVisibleOnly(mediaPlayerView, View.GONE, mainImageView);
                } else if (mainImageView instanceof ImageView) {
                    // Static fallback: the first image is loaded into the main image view, which
                    // must be an ImageView to be used.
                    loadImage(getImage(), mainImageView);

                    nativeAppInstallView.setImageView(mainImageView);
                    AdUtil.setVisibleOnly(mainImageView, View.GONE, mediaPlayerView);
                }

                // The root view is added and the ad is set only after all asset views are
                // registered. Bind and attach are then dispatched on the main handler through the
                // callback saved by load, with autoPlay taken from the config.
                nativeAppInstallView.addView(viewHolder.getRootView());
                nativeAppInstallView.setNativeAd(ad);
                AdUtil.dispatchBind(MAIN_HANDLER, loadCallback, this);
                AdUtil.attachAdToViewDefault(logger, MAIN_HANDLER, nativeAppInstallView, AdmobNativeAdAdapter.this, loadCallback, autoPlay);
                // Hook called with the finished SDK view; it is empty in this class.
                onAdViewCreated(nativeAppInstallView);
                adView = nativeAppInstallView;
            }
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd ad = (NativeContentAd) nativeAd;

            NativeContentAdView nativeAppInstallView = new NativeContentAdView(context);
            NativeViewHolder viewHolder = viewBinderFactory.createViewHolder(nativeAppInstallView);
            if (viewHolder != null) {
                View tempView;

                tempView = viewHolder.getIconView();
                if (tempView != null) {
                    loadImage(getIcon(),tempView);
                    nativeAppInstallView.setLogoView(tempView);
                }

                tempView = viewHolder.getTitleView();
                if (tempView != null) {
                    ((TextView)tempView).setText(getHeadline());
                    nativeAppInstallView.setHeadlineView(tempView);
                }
                tempView = viewHolder.getTextView();
                if (tempView != null) {
                    ((TextView)tempView).setText(getBody());
                    nativeAppInstallView.setBodyView(tempView);
                }

                tempView = viewHolder.getCallToActionView();
                if (tempView != null) {
                    ((TextView)tempView).setText(getCallToAction());
                    nativeAppInstallView.setCallToActionView(tempView);
                }


                // The store, price and rating getters return null for content ads, so these views
                // receive null.
                if ((tempView = viewHolder.getExtrasTextView()) != null) {
                    ((TextView)tempView).setText(getStore());
                }
                if ((tempView = viewHolder.getExtrasButtonView()) != null) {
                    ((TextView)tempView).setText(getPrice());
                }
                if (viewHolder.getExtrasImageView() != null) {
                    viewHolder.setStarRating(getStarRating());
                }

                //content ad
                tempView = viewHolder.getExtrasView();
                // Only content ads fill and register the advertiser view, which is taken from the
                // holder's extras view.
                if (tempView != null) {
                    ((TextView)tempView).setText(getAdvertiser());
                    nativeAppInstallView.setAdvertiserView(tempView);
                }

                // Same media view choice as in the app-install branch.
                boolean hasMediaPlayer = ad.getVideoController() != null && ad.getVideoController().hasVideoContent();
                View mainImageView = viewHolder.getMainImageView();
                View mediaPlayerView = null;
                if (mediaViewEnabled && hasMediaPlayer) {
                    // use the holder's media view, or create one inside a container
                    mediaPlayerView = viewHolder.getSponsorView();
                    View mediaContainer = viewHolder.getBodyView();
                    if (mediaPlayerView == null) {
                        if (mediaContainer == null) {
                            mediaContainer = mainImageView != null ? (View) mainImageView.getParent() : null;
                        }
                        mediaPlayerView = createMediaView(mediaContainer);
                    }
                }
                if (mainImageView != null) {
                    mainImageView.setVisibility(View.GONE);
                }
                // Same rule as above: a MediaView with video wins, otherwise the static image is
                // used when the main view is an ImageView.
                if (mediaPlayerView instanceof MediaView && hasMediaPlayer) {
                    nativeAppInstallView.setMediaView((MediaView) mediaPlayerView);
                    AdUtil.setVisibleOnly(mediaPlayerView, View.GONE, mainImageView);
                } else if (mainImageView instanceof ImageView) {
                    loadImage(getImage(), mainImageView);

                    nativeAppInstallView.setImageView(mainImageView);
                    AdUtil.setVisibleOnly(mainImageView, View.GONE, mediaPlayerView);
                }

                // Same finishing order as the app-install branch: root view, ad, bind, attach,
                // then the hook.
                nativeAppInstallView.addView(viewHolder.getRootView());
                nativeAppInstallView.setNativeAd(ad);
                AdUtil.dispatchBind(MAIN_HANDLER, loadCallback, this);
                AdUtil.attachAdToViewDefault(logger, MAIN_HANDLER, nativeAppInstallView, AdmobNativeAdAdapter.this, loadCallback, autoPlay);
                onAdViewCreated(nativeAppInstallView);
                adView = nativeAppInstallView;
            }
        }
        return adView;
    }

    /**
     * Empty hook called at the end of createAdView with the SDK ad view; subclasses can override
     * it to adjust that view.
     */
    public void onAdViewCreated(View adView) {

    }

    /**
     * Creates a match-parent MediaView inside the given container. It returns null when the
     * container is null or not a ViewGroup, and on any exception, which is logged; the caller then
     * falls back to the static image.
     */
    private static MediaView createMediaView(View mediaPlayerView) {
        MediaView mediaView = null;
        if (mediaPlayerView != null && mediaPlayerView instanceof ViewGroup) {
            try {
                mediaView = new MediaView(mediaPlayerView.getContext());
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) mediaPlayerView).addView(mediaView);
            } catch (Exception e) {
                logger.error("createMediaView: ", e);
                mediaView = null;
            }
        }
        return mediaView;
    }
}
