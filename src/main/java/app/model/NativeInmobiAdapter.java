/*
 * Loads an InMobi native ad, reads its content into an AdCreative, and fills a caller-supplied
 * view holder with it. load wraps the caller's callback with a TimeoutLoadListener and stops early
 * if the SDK is missing, InmobiHelper is not initialised, or the id is not a non-negative number.
 * On success the listener parses the SDK's content string as JSON into content, and the getters
 * expose fields from it. createAdView later fills the holder's views from those getters and
 * reports the bind. It binds the root view to the SDK ad and unbinds it when the view leaves its
 * window.
 */
package app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NativeInmobiAdapter extends NativeAdapter {
    private static final Logger LOG = LoggerFactory.getLogger("AdNativeInmobi");
    private InMobiNative nativeAd;

    /**
     * Holds the wrapper built in load; createAdView uses it for dispatchBind and for the attach
     * listener.
     */
    private AdCallback<NativeAdapter> callback;
    /**
     * Null until a load succeeds; every getter that reads it checks for null first.
     */
    private AdCreative content;

    public NativeInmobiAdapter() {
    }

    @Override
    public void load(final Context context, Map<String, Object> params, final AdCallback<BaseNativeAdapter> callback) {
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeout = new TimeoutLoadListener();
        AdExtras extras = AdUtil.getLogger(params);
        final AdCallback<NativeAdapter> wrapper = new AdCallbackWrapper<NativeAdapter>(timeout, extras, callback);
        timeout.startTimeout(this, AdUtil.getUnitLong(params), wrapper, LOG);
        this.callback = wrapper;
        // Unlike the banner and interstitial adapters, no Activity context is required here; the
        // SDK ad is built from the id and listener alone.
        if (!AdUtil.isInMobiAvailable()) {
            LOG.debug("onFailed library not exist");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitString(params);
        if (!InmobiHelper.isInitialized()) {
            LOG.debug("InmobiNotInited");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 2, "Inmobi not inited!", null);
            return;
        }
        long adIdNumber = InmobiHelper.parseAdId(adId);
        // parseAdId returns -1 for an id Long.parseLong rejects, so any negative value stops the
        // load here.
        if (adIdNumber < 0) {
            LOG.debug("adId error:" + adId);
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 2, "adId error:" + adId, null);
            return;
        }
        InMobiNative inmobiNative = new InMobiNative(adIdNumber, new InMobiNative.NativeAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative ad) {
                LOG.debug("onAdLoadSucceeded");
                // A new AdCreative is assigned before parsing, so a JSON error still leaves a
                // non-null content, filled only as far as read got before throwing.
                try {
                    content = new AdCreative();
                    JSONObject response = new JSONObject((String) ad.getAdContent());
                    content.read(response);
                } catch (Exception e) {
                    LOG.error("onAdLoadSucceeded", e);
                }
                // Loaded is reported even when parsing failed; the getters then return whatever
                // content holds, possibly null fields.
                wrapper.onLoaded(NativeInmobiAdapter.this);
            }

            @Override
            public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
                LOG.debug("onAdLoadFailed:" + status.getStatusCode() + ": " + status.getMessage());
                // The SDK status is logged but not passed on; the failure carries code 1, its
                // message and a null detail.
                wrapper.onFailed(NativeInmobiAdapter.this, 1, status.getMessage(), null);
            }

            @Override
            public void onAdDisplayed(InMobiNative ad) {
                LOG.debug("onAdDisplayed");
                wrapper.onImpression(NativeInmobiAdapter.this);
            }

            @Override
            public void onAdDismissed(InMobiNative ad) {
                LOG.debug("onAdDismissed");
                wrapper.onDismissed(NativeInmobiAdapter.this);
            }

            @Override
            public void onUserLeftApplication(InMobiNative ad) {
                LOG.debug("onUserLeftApplication");
                // Leaving the app is reported as both a click and a leave, in that order.
                wrapper.onClicked(NativeInmobiAdapter.this);
                wrapper.onLeave(NativeInmobiAdapter.this);
            }

        });
        inmobiNative.setNativeAdEventListener(new InMobiNative.NativeAdEventsListener() {
            @Override
            public void onAdImpressed(InMobiNative ad) {
                // The SDK impression event is only logged; impressions reach the wrapper through
                // onAdDisplayed instead.
                LOG.debug("onAdImpressed");
            }
        });
        LOG.debug("load adId:" + adId);
        inmobiNative.load();
        wrapper.onLoad(this);
        timeout.start();
        // Assigned after the load call; createAdView returns null while this is still null.
        this.nativeAd = inmobiNative;
    }

    @Override
    public void release() {
        LOG.debug("destroy:" + nativeAd);
    }

    public Object getMainImage() {
        // The main image is the xhdpi image read into content, typed Object so loadImage can check
        // it is a String.
        return content != null ? content.getImageXhdpi() : null;
    }

    public Object getIcon() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return content != null ? content.getTitle() : null;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Double getRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    /**
     * Loads only a non-empty String URL through the shared ImageLoader; null or non-String values
     * leave the view untouched, so the null from getIcon changes nothing.
     */
    public void loadImage(Object image, View iconView) {
        if (image instanceof String && !StringUtils.isEmpty((String) image)) {
            String url = (String) image;
            ImageLoader.getInstance().displayImage(url, ImageViewOptions.from(iconView));
        }
    }

    public void bindView(View rootView) {
        // Ties the rendered root view to the SDK native object; createAdView calls it last, after
        // all views are filled.
        InMobiNative.bind(rootView, nativeAd);
    }

    @Override
    public View createAdView(Context context, NativeViewBinderFactory viewFactory, ViewGroup container) {
        // Returns null when load never created an ad, when the factory gives no holder, or when
        // the holder has no root view, so callers must check the result.
        if (nativeAd == null)
            return null;
        // A final local copy is taken so later code works on the ad present at this point.
        final InMobiNative inmobiNative = nativeAd;
        NativeViewHolder holder = viewFactory.createViewHolder(container);
        if (holder == null)
            return null;
        View rootView = holder.getRootView();
        if (rootView == null)
            return null;
        View iconView = holder.getIconView();
        if (iconView != null)
            loadImage(getIcon(), iconView);
        // Each holder view is optional and filled only when present; the view casts assume the
        // holder returns TextView instances for these slots.
        TextView titleView = (TextView) holder.getTitleView();
        if (titleView != null)
            titleView.setText(getDescription());
        TextView contentView = (TextView) holder.getTextView();
        if (contentView != null)
            contentView.setText(getAdvertiser());
        TextView cta = (TextView) holder.getCallToActionView();
        if (cta != null)
            cta.setText(getTitle());
        TextView appName = (TextView) holder.getExtrasTextView();
        if (appName != null)
            appName.setText(getStore());
        TextView details = (TextView) holder.getExtrasButtonView();
        if (details != null)
            details.setText(getCallToAction());
        // The star rating is set only when the holder has an extras image view; getRating supplies
        // the value passed.
        if (holder.getExtrasImageView() != null)
            holder.setStarRating(getRating());
        View mainImageView = holder.getMainImageView();
        // The main image is loaded and made visible only when that slot is an ImageView.
        if (mainImageView instanceof ImageView) {
            loadImage(getMainImage(), mainImageView);
            mainImageView.setVisibility(View.VISIBLE);
        }
        // Bind is dispatched through MAIN_HANDLER after all text and images are set, before the
        // view is attached.
        AdUtil.dispatchBind(MAIN_HANDLER, callback, this);
        View adView = rootView;
        // The request-allowed flag is always true here, and detaching the root view from its
        // window unbinds it from the SDK ad.
        AdUtil.attachAdToView(LOG, MAIN_HANDLER, rootView, this, callback, true, new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                InMobiNative.unbind(adView);
            }
        });
        // Binding happens after the attach listener is registered, so a later detach unbinds this
        // same view.
        bindView(rootView);
        return rootView;
    }
}
