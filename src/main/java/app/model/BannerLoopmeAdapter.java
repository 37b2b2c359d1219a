/*
 * Loads a LoopMe banner for one ad unit and forwards its events through the shared AdCallback
 * contract. load wraps the caller's callback with a TimeoutLoadListener and stops early if the
 * LoopMe library is missing. It then obtains the banner for the ad id and binds it to a view sized
 * from the params. It starts the load and asks AdUtil to attach the view, showing the banner once
 * that view reaches a window. pause, resume, release and getView all act on the stored banner and
 * do nothing while it is null.
 */
package app.model;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.loopme.LoopMeBanner;
import com.loopme.LoopMeBannerView;
import com.loopme.common.LoopMeError;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerLoopmeAdapter extends BannerAdapter {
    private static final Logger LOG = LoggerFactory.getLogger("AdBannerLoopme");

    private LoopMeBanner banner;

    public BannerLoopmeAdapter() {
    }

    @Override
    public void load(final Context context, Map<String, Object> params, final AdCallback<BannerAdapter> callback) {
        this.config = AdUtil.getUnit(params);
        TimeoutLoadListener timeout = new TimeoutLoadListener();
        AdExtras extras = AdUtil.getLogger(params);
        final AdCallback<BannerAdapter> wrapper = new AdCallbackWrapper<BannerAdapter>(timeout, extras, callback);
        // The timeout is registered before the library check, so even the library-missing failure
        // runs with it in place.
        timeout.startTimeout(this, AdUtil.getUnitLong(params), wrapper, LOG);
        if (!AdUtil.isLoopMeAvailable()) {
            LOG.debug("onFailed library not exist");
            // The failure is dispatched through MAIN_HANDLER with code 6, and load returns before
            // any LoopMe object exists, so banner stays null.
            AdUtil.dispatchFailed(MAIN_HANDLER, wrapper, this, 6, "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitString(params);
        String size = AdUtil.getSizeOrUnit(params);
        // The size is taken in dp; an unparseable size falls back to 320 by 50 dp before the
        // conversion to pixels below.
        Point point = AdUtil.parseSize(size);
        if (point == null)
            point = new Point(320, 50);
        // The banner is obtained through LoopMeBanner.getInstance for this ad id and context, not
        // constructed here.
        LoopMeBanner loopMeBanner = LoopMeBanner.getInstance(adId, context);
        loopMeBanner.setListener(new LoopMeBanner.Listener() {

            @Override
            public void onLoopMeBannerLoadSuccess(LoopMeBanner loopMeBanner) {
                LOG.debug("onLoopMeBannerLoadSuccess");
                wrapper.onLoaded(BannerLoopmeAdapter.this);
            }

            @Override
            public void onLoopMeBannerLoadFail(LoopMeBanner loopMeBanner, LoopMeError loopMeError) {
                LOG.debug("onLoopMeBannerLoadFail error:" + (loopMeError != null ? loopMeError.getMessage() : null));
                // The LoopMe error may be null, so both the message and the detail object are
                // guarded; a null error is reported as code 1 with a null message.
                wrapper.onFailed(BannerLoopmeAdapter.this, 1, loopMeError != null ? loopMeError.getMessage() : null, loopMeError);
            }

            @Override
            public void onLoopMeBannerShow(LoopMeBanner loopMeBanner) {
                LOG.debug("onLoopMeBannerShow");
                wrapper.onImpression(BannerLoopmeAdapter.this);
            }

            @Override
            public void onLoopMeBannerHide(LoopMeBanner loopMeBanner) {
                LOG.debug("onLoopMeBannerHide");
                wrapper.onDismissed(BannerLoopmeAdapter.this);
            }

            @Override
            public void onLoopMeBannerClicked(LoopMeBanner loopMeBanner) {
                LOG.debug("onLoopMeBannerClicked");
                wrapper.onClicked(BannerLoopmeAdapter.this);
            }

            @Override
            public void onLoopMeBannerLeaveApp(LoopMeBanner loopMeBanner) {
                LOG.debug("onLoopMeBannerLeaveApp");
                wrapper.onLeave(BannerLoopmeAdapter.this);
            }

            @Override
            public void onLoopMeBannerVideoDidReachEnd(LoopMeBanner loopMeBanner) {
                LOG.debug("onLoopMeBannerVideoDidReachEnd");

                // Reaching the end of the video is reported as a reward, with an empty Reward
                // object carrying no amount or type.
                wrapper.onRewarded(BannerLoopmeAdapter.this, new AdCallback.Reward() {

                });
            }

            @Override
            public void onLoopMeBannerExpired(LoopMeBanner loopMeBanner) {
                // Expiry is only logged; no callback is sent to the wrapper.
                LOG.debug("onLoopMeBannerExpired");
            }
        });
        LOG.debug("loadAd adId:" + adId);
        // The view is built in pixels, for example a 320 by 50 dp size on a density of 2 becomes
        // 640 by 100 pixels, assuming dpToPx multiplies by density.
        loopMeBanner.bindView(new LoopMeBannerView(context, DensityUtils.dpToPx(context, point.x), DensityUtils.dpToPx(context, point.y)));
        loopMeBanner.load();
        wrapper.onLoad(this);
        timeout.start();

        // show() is called only from the attach listener, so the banner is displayed when its view
        // is attached to a window, not when loading finishes; detaching does nothing.
        AdUtil.attachAdToView(LOG, MAIN_HANDLER, loopMeBanner.getBannerView(), this, wrapper, AdUtil.isAdRequestAllowed(params), new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                loopMeBanner.show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        // Set last, so an early failure leaves it null. getView, pause, resume and release all
        // check for that.
        this.banner = loopMeBanner;
    }

    @Override
    public View getView() {
        return banner != null ? banner.getBannerView() : null;
    }

    @Override
    public void pause() {
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void resume() {
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    public void release() {
        LOG.debug("destroy:" + banner);
        if (banner != null) {
            banner.destroy();
        }
    }
}
