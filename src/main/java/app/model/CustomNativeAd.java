/*
 * Serves a native ad whose content is taken straight from the unit entry in the options, with no
 * network call, and binds it into a caller's view holder. load stores the context, wrapped
 * listener and impression flag, then reports loaded or failed at once. createView fills the holder
 * from the stored data, reports bind, attaches default impression handling and installs a click
 * handler that opens the data's URL. Load results are dispatched through the main-thread handler.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom native ad.
 */
public class CustomNativeAd extends NativeAd2 {

    private static final Logger logger = LoggerFactory.getLogger("AdNativeCustom");

    private Context context;
    private AdListener2<NativeAd2> listener;
    private AdData ad;
    /**
     * Passed to attachAdToViewDefault in createView.
     */
    private boolean trackImpression = true;

    public CustomNativeAd() {
    }

    @Override
    public void load(Context context, Map<String, Object> options, AdListener2<NativeAd2> listener) {
        this.context = context;
        this.config = AdUtil.getUnit(options);
        TimeoutLoadListener wrapperTimeout = new TimeoutLoadListener();
        AdExtras adLogger = AdUtil.getLogger(options);
        AdListener2<NativeAd2> wrapper = new AdCallbackWrapper<>(wrapperTimeout, adLogger, listener);
        // Every later callback goes through this wrapper; the raw listener is never stored.
        this.listener = wrapper;
        // trackImpression
        final boolean trackImpression = AdUtil.isAdRequestAllowed(options);
        this.trackImpression = trackImpression;
        final AdData unit = AdUtil.getUnit(options);
        // The same unit lookup feeds both config and the ad content.
        this.ad = unit;
        // onLoad
        logger.debug("loadAd");
        // onLoad is sent before both outcomes, so the listener always sees onLoad first.
        wrapper.onLoad(this);
        // dispatch result
        if (ad == null) {
            // onFailed
            logger.debug("onFailed");
            // Code 2 with a null detail when the options carry no unit.
            AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, this, 2, "ad is empty", null);
            return;
        } else {
            // onLoaded
            logger.debug("onLoaded");
            AdUtil.dispatchLoaded(Ad2.MAIN_HANDLER, wrapper, this);
        }
    }

    @Override
    public void destroy() {
        logger.debug("destroy:" + ad);
    }

    public Object getIcon() {
        // Image URL, which createView shows in the main image view.
        return ad != null ? ad.getImgUrl() : null;
    }

    public Object getImage() {
        // Icon URL, which createView binds to the icon view.
        return ad != null ? ad.getIconUrl() : null;
    }

    public String getClickUrl() {
        return ad != null ? ad.getUrl() : null;
    }

    public String getAdType() {
        // null clears the call-to-action text, because TextView.setText(null) shows empty text.
        return null;
    }

    public String getTitle() {
        return ad != null ? ad.getTitle() : null;
    }

    public String getDescription() {
        return ad != null ? ad.getContent() : null;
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
            ImageLoader.getInstance().displayImage(url, ImageViewOptions.from(view));
        }
    }

    public void registerClick(View view) {
        // Replaces any click listener already set on the view; unlike the Clink ad, nothing can
        // disable opening the URL.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = getClickUrl();
                    if (!StringUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets the activity start from a context that is not an Activity,
                        // where starting without it throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    // An open failure is only logged, and onClicked below still runs.
                    logger.error("onClick", e);
                }
                try {
                    if (listener != null) {
                        // Called whether or not the URL was opened.
                        listener.onClicked(CustomNativeAd.this);
                    }
                } catch (Exception e) {
                    logger.error("onClick", e);
                }
            }
        });
    }

    @Override
    public View createView(Context context, NativeViewBinderFactory factory, ViewGroup container) {
        AdData ad = this.ad;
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
                    // register click
                    registerClick(view);
                    // OK
                    return view;
                }
            }
        }
        // Reached when no unit was loaded or the factory gave no holder or root view.
        return null;
    }

}
