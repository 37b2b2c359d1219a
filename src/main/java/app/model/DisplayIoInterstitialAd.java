/*
 * Fetches an interstitial from a remote placement service on a shared background pool, then shows
 * it in a dedicated activity and turns that activity's broadcasts into listener callbacks. load
 * checks four settings, creates a random session id and stores the first record returned. show
 * registers the receiver and starts the activity with that record and id. The receiver accepts
 * only broadcasts carrying the same record and session, and unregisters itself on dismiss; destroy
 * also unregisters. show does nothing until a load has stored a record.
 */
package app.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.lorratec.ad.displayio.AdInterstitialDisplayIoActivity;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Display io interstitial ad.
 */
public class DisplayIoInterstitialAd extends InterstitialAd2 {

    private static final Logger logger = LoggerFactory.getLogger("AdInterstitialDisplayIo");
    /**
     * Cached pool shared by every instance; each load submits one blocking request task.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private Context context;
    private AdListener2<InterstitialAd2> listener;
    /**
     * Holds the random session id from load, not the placement from the settings.
     */
    private String placementId;
    private StringCallback tracker;
    /**
     * Full reply of the last successful load.
     */
    private AppResponse response;
    private AdRecord ad;

    public DisplayIoInterstitialAd() {
    }

    @Override
    public void load(Context context, Map<String, Object> options, AdListener2<InterstitialAd2> listener) {
        this.context = context;
        this.config = AdUtil.getUnit(options);
        TimeoutLoadListener wrapperTimeout = new TimeoutLoadListener();
        AdExtras loggerAl = AdUtil.getLogger(options);
        AdListener2<InterstitialAd2> wrapper = new AdCallbackWrapper<>(wrapperTimeout, loggerAl, listener);
        this.listener = wrapper;
        // options
        this.tracker = AdUtil.getReporter(options);
        // settings
        final AdConfig settings = AdUtil.getSetting(options);
        final String publicAccessKey = settings.getDisplayioKey();
        final String developer = settings.getDisplayioDeveloper();
        final String app = settings.getDisplayioApp();
        final String placement = AdUtil.getUnitString(options);
        // If any of the four values is empty, load fails with code 2 and sends no onLoad.
        if (StringUtils.isEmpty(publicAccessKey) || StringUtils.isEmpty(developer) || StringUtils.isEmpty(app) || StringUtils.isEmpty(placement)) {
            // onFailed
            String msg = "Param Error";
            logger.debug("onFailed  msg:" + msg);
            AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, this, 2, msg, msg);
        } else {
            // onLoad
            logger.debug("loadAd");
            wrapper.onLoad(this);
            // session id
            String placementId = AdUtil.randomId();
            this.placementId = placementId;
            // submit
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    AppResponse res = null;
                    String msg;
                    try {
                        res = DisplayIoRequester.requestPlacement(context, publicAccessKey, developer, app, placement);
                        // Failure message, with status compared case-insensitively: status "error"
                        // with errMsg "timeout" gives "timeout", with an empty errMsg gives
                        // "NoOk"; "ok" with zero ads gives "NoFill"; a null reply gives "Unknown".
                        msg = res == null ? "Unknown" : !"ok".equalsIgnoreCase(res.getStatus()) ? !StringUtils.isEmpty(res.getErrMsg()) ? res.getErrMsg() : "NoOk" : (res.getData() != null && res.getData().getAdsCount() > 0) ? "ok" : "NoFill";
                    } catch (Exception e) {
                        msg = e.getMessage();
                    }
                    if (res != null && "ok".equalsIgnoreCase(res.getStatus()) && res.getData() != null && res.getData().getAdsCount() > 0) {
                        // Only the first returned record is kept.
                        AdRecord info = (AdRecord) res.getData().getAds().get(0);
                        // onLoaded
                        logger.debug("onLoaded");
                        // Both fields are written on the pool thread before loaded is dispatched.
                        response = res;
                        ad = info;
                        AdUtil.dispatchLoaded(Ad2.MAIN_HANDLER, wrapper, DisplayIoInterstitialAd.this);
                    } else {
                        // onFailed
                        logger.debug("onFailed  msg:" + msg);
                        AdUtil.dispatchFailed(Ad2.MAIN_HANDLER, wrapper, DisplayIoInterstitialAd.this, 1, msg, msg);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        logger.debug("show loaded:" + (ad != null));
        // A call before a successful load is a no-op with no callbacks.
        if (ad != null) {
            // register
            DeviceUtils.registerReceiver(context.getApplicationContext(), impressionReceiver, AdInterstitialDisplayIoActivity.addInterstitialActions(new IntentFilter()));
            // open activity
            AdInterstitialDisplayIoActivity.start(context, ad, placementId);
            // dispatch callbacks
            AdUtil.dispatchShown(Ad2.MAIN_HANDLER, listener, this);
        }
    }

    @Override
    public void destroy() {
        logger.debug("destroy:" + ad);
        // Uses the context stored by load, so destroy depends on load having run first.
        DeviceUtils.unregisterReceiver(context.getApplicationContext(), impressionReceiver);
    }

    /**
     * Receives impression, click and dismiss events of the interstitial activity.
     */
    final BroadcastReceiver impressionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (logger.isDebugEnabled()) logger.debug("onReceive intent:" + intent);
            // Before a load has finished, every broadcast is dropped.
            if (ad == null || placementId == null) {
                return;
            }
            // session
            final AdRecord info = AdInterstitialDisplayIoActivity.getAdInfo(intent);
            final String session = AdInterstitialDisplayIoActivity.getSession(intent);
            // Record and session must both match, so another instance's or an earlier session's
            // broadcasts are ignored.
            if (!ad.isEqualTo(info) || !placementId.equals(session)) {
                // not for self
                return;
            }
            // action
            final String action = intent != null ? intent.getAction() : null;
            // extract type
            if ("com.lorratec.ad.displayio.interstitial.IMPRESSION".equals(action)) {
                if (logger.isDebugEnabled()) logger.debug("onImpression");
                // dispatch callbacks
                AdUtil.dispatchImpression(Ad2.MAIN_HANDLER, listener, DisplayIoInterstitialAd.this);
                // track the impression
                String pixelUrl = ad.getAd().getData().getImp();
                if (tracker != null) {
                    tracker.onResult(pixelUrl);
                }
            }
            if ("com.lorratec.ad.displayio.interstitial.CLICK".equals(action)) {
                if (logger.isDebugEnabled()) logger.debug("onClicked");
                // dispatch callbacks
                AdUtil.dispatchClicked(Ad2.MAIN_HANDLER, listener, DisplayIoInterstitialAd.this);
                // open url
                String url = ad.getAd().getData().getClk();
                if (!StringUtils.isEmpty(url)) {
                    Intent clickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Opens the click URL through the ad's stored context; NEW_TASK is needed when
                    // that context is not an Activity.
                    DisplayIoInterstitialAd.this.context.startActivity(clickIntent);
                }
            }
            if ("com.lorratec.ad.displayio.interstitial.DISMISS".equals(action)) {
                if (logger.isDebugEnabled()) logger.debug("onDismissed");
                // dispatch callbacks
                AdUtil.dispatchDismissed(Ad2.MAIN_HANDLER, listener, DisplayIoInterstitialAd.this);
                // un-register
                DeviceUtils.unregisterReceiver(DisplayIoInterstitialAd.this.context.getApplicationContext(), impressionReceiver);
            }
        }
    };

}
