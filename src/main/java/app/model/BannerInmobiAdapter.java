/*
 * Loads an InMobi banner for one ad unit and reports its lifecycle through the shared AdCallback
 * contract. load reads the unit id, size and timeout from the params map. It wraps the caller's
 * callback together with a TimeoutLoadListener. It stops early if the SDK is absent, InmobiHelper
 * has not been initialised, the context is not an Activity, or the id is not a non-negative
 * number. Otherwise it builds the banner, maps each SDK listener event onto the wrapper and starts
 * the request. It then hands the view to AdUtil for attaching.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerInmobiAdapter extends BannerAdapter {
    private static final Logger LOG = LoggerFactory.getLogger("AdBannerInmobi");

    /**
     * Assigned only after every check in load passes, so it stays null after any early failure and
     * getView then returns null.
     */
    private InMobiBanner banner;

    public BannerInmobiAdapter() {
    }

    @Override
    public void load(final Context context, Map<String, Object> params, final AdCallback<BannerAdapter> callback) {
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeout = new TimeoutLoadListener();
        AdExtras extras = AdUtil.getLogger(params);
        // Every report below goes through this wrapper, not the raw callback, so the timeout
        // listener and extras it was built with are involved in each outcome.
        final AdCallback<BannerAdapter> wrapper = new AdCallbackWrapper<BannerAdapter>(timeout, extras, callback);
        // The timeout is registered before any check, so the early-failure paths below also run
        // with it in place.
        timeout.startTimeout(this, AdUtil.getUnitLong(params), wrapper, LOG);
        if (!AdUtil.isInMobiAvailable()) {
            LOG.debug("onFailed library not exist");
            // Each early exit dispatches through MAIN_HANDLER and returns before any SDK object is
            // created.
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitString(params);
        String size = AdUtil.getSizeOrUnit(params);
        Point parsedSize = parseSize(size);
        if (!InmobiHelper.isInitialized()) {
            LOG.debug("InmobiNotInited");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 2, "Inmobi not inited!", null);
            return;
        }
        if (!(context instanceof Activity)) {
            LOG.debug("onContextNotActivity");
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 2, "context not a activity!", null);
            return;
        }
        // parseAdId yields -1 for an id Long.parseLong rejects, so any negative result, including
        // a parsed negative number, is treated as a bad id.
        long adIdNumber = InmobiHelper.parseAdId(adId);
        if (adIdNumber < 0) {
            LOG.debug("adId error:" + adId);
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 2, "adId error:" + adId, null);
            return;
        }
        InMobiBanner inmobiBanner = new InMobiBanner((Activity) context, adIdNumber);
        inmobiBanner.setBannerSize(parsedSize.x, parsedSize.y);
        inmobiBanner.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner ad) {
                LOG.debug("onAdLoadSucceeded");
                wrapper.onLoaded(BannerInmobiAdapter.this);
            }

            @Override
            public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
                LOG.debug("onAdLoadFailed:" + status.getStatusCode() + ": " + status.getMessage());
                // Every SDK-reported load failure uses code 1 and passes the SDK status object
                // along as the extra detail.
                wrapper.onFailed(BannerInmobiAdapter.this, 1, status.getMessage(), status);
            }

            @Override
            public void onAdDisplayed(InMobiBanner ad) {
                LOG.debug("onAdDisplayed");
                wrapper.onImpression(BannerInmobiAdapter.this);
            }

            @Override
            public void onAdDismissed(InMobiBanner ad) {
                LOG.debug("onAdDismissed");
                wrapper.onDismissed(BannerInmobiAdapter.this);
            }

            @Override
            public void onAdInteraction(InMobiBanner ad, Map<Object, Object> params) {
                LOG.debug("onAdInteraction");
                wrapper.onClicked(BannerInmobiAdapter.this);
            }

            @Override
            public void onUserLeftApplication(InMobiBanner ad) {
                LOG.debug("onUserLeftApplication");
                wrapper.onLeave(BannerInmobiAdapter.this);
            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner ad, Map<Object, Object> params) {
                LOG.debug("onAdRewardActionCompleted");
            }

        });
        // Stored before load() is called, so getView can return the view while the request is
        // still in flight.
        banner = inmobiBanner;
        LOG.debug("load adId:" + adId + " inmobiAdSize:" + parsedSize);
        inmobiBanner.load();
        // onLoad is reported only after the SDK request is issued, and timeout.start follows it.
        wrapper.onLoad(this);
        timeout.start();
        AdUtil.attachAdToViewDefault(LOG, MAIN_HANDLER, inmobiBanner, this, wrapper, AdUtil.isAdRequestAllowed(params));
    }

    @Override
    public View getView() {
        return banner;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
        LOG.debug("destroy:" + banner);
    }

    /**
     * Returns AdUtil's point unchanged when it can parse the size, and a new 320 wide by 50 high
     * point whenever AdUtil.parseSize returns null.
     */
    public static Point parseSize(String size) {
        Point point = AdUtil.parseSize(size);
        if (point == null)
            point = new Point(320, 50);
        return point;
    }
}
