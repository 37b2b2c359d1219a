/*
 * Exposes a URL taken from the unit entry of the options as a loadable ad. load sends onLoad, then
 * succeeds at once when that URL is non-empty and fails with code 2 otherwise, dispatching either
 * result through the main-thread handler.
 */
package app.model;

import android.content.Context;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom url ad.
 */
public class CustomUrlAd extends UrlAd {

    private static final Logger logger = LoggerFactory.getLogger("AdUrlCustom");

    private Context context;
    private AdListener2<UrlAd> listener;
    private AdData ad;

    public CustomUrlAd() {
    }

    @Override
    public void load(Context context, Map<String, Object> options, AdListener2<UrlAd> listener) {
        this.context = context;
        this.config = AdUtil.getUnit(options);
        TimeoutLoadListener wrapperTimeout = new TimeoutLoadListener();
        AdExtras adLogger = AdUtil.getLogger(options);
        AdListener2<UrlAd> wrapper = new AdCallbackWrapper<>(wrapperTimeout, adLogger, listener);
        this.listener = wrapper;
        // unit
        final AdData unit = AdUtil.getUnit(options);
        this.ad = unit;
        // onLoad
        logger.debug("loadAd");
        wrapper.onLoad(this);
        // check valid
        String url = getUrl();
        if (StringUtils.isEmpty(url)) {
            // onFailed
            logger.debug("onFailed");
            // Code 2 with a null detail, the same shape as an empty custom native ad.
            AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, this, 2, "url is empty", null);
            return;
        } else {
            // onLoaded
            logger.debug("onLoaded");
            AdUtil.dispatchLoaded(Ad2.MAIN_HANDLER, wrapper, this);
        }
    }

    @Override
    public void destroy() {
        // Only logs; there is nothing to release.
        logger.debug("destroy:" + ad);
    }

    public String getUrl() {
        // Returns null until load has stored a unit.
        return ad != null ? ad.getUrl() : null;
    }
}
