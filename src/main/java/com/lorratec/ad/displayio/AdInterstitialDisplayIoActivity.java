/*
 * Shows a display ad as a full-screen translucent overlay and reports its lifecycle to the rest of
 * the app through broadcasts scoped to the app's own package. Callers launch it with start, which
 * packs the serialized AdRecord and a session id into the intent. onCreate reads them back with
 * getAdInfo and getSession, builds the layout in code and sends an IMPRESSION broadcast. Tapping
 * the image sends CLICK and closes the overlay, tapping the backdrop only closes it, and onDestroy
 * sends DISMISS. A receiver registered with a filter from addInterstitialActions gets all three,
 * each carrying the same ad and session extras.
 */
package com.lorratec.ad.displayio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.AdRecord;
import app.model.AdTrackingEvent;
import app.model.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.model.ParamParser;

public class AdInterstitialDisplayIoActivity extends Activity {

    private static final Logger log = LoggerFactory.getLogger(AdInterstitialDisplayIoActivity.class.getSimpleName());

    public static void start(Context ctx, AdRecord adRecord, String sessionId) {
        try {
            Intent intent = new Intent(ctx, AdInterstitialDisplayIoActivity.class);
            // NEW_TASK is required because ctx may be an application or service context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(putAdExtras(ctx, intent, adRecord, sessionId));
        } catch (Exception e) {
            log.error("start: ", e);
        }
    }

    /**
     * Adds the three actions this activity broadcasts and returns the same filter, so the result
     * can be passed straight on for registration.
     */
    public static IntentFilter addInterstitialActions(IntentFilter filter) {
        filter.addAction("com.lorratec.ad.displayio.interstitial.CLICK");
        filter.addAction("com.lorratec.ad.displayio.interstitial.IMPRESSION");
        filter.addAction("com.lorratec.ad.displayio.interstitial.DISMISS");
        return filter;
    }

    /**
     * The launch intent and every outgoing broadcast go through here, so each carries identical
     * "ad_info" and "session" extras; setPackage limits delivery to components in this app's
     * package.
     */
    public static Intent putAdExtras(Context ctx, Intent intent, AdRecord adRecord, String sessionId) {
        intent.putExtra("ad_info", ParamParser.serialize(adRecord));
        intent.putExtra("session", sessionId);
        intent.setPackage(ctx.getPackageName());
        return intent;
    }

    /**
     * Reverses putAdExtras; a null intent yields null, which onCreate treats as missing ad data.
     */
    public static AdRecord getAdInfo(Intent intent) {
        return intent != null ? ParamParser.deserialize(intent.getByteArrayExtra("ad_info"), AdRecord.class) : null;
    }

    public static String getSession(Intent intent) {
        return intent != null ? intent.getStringExtra("session") : null;
    }

    /**
     * Kept in fields so the click handler and onDestroy can attach the same ad and session to
     * their broadcasts.
     */
    private AdRecord adInfo;
    private String session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        adInfo = getAdInfo(intent);
        session = getSession(intent);
        log.debug("onCreate adInfo:" + ParamParser.describe(adInfo) + " session:" + session);

        // The layout needs the tracking data for the image size and URL; without it the activity
        // finishes at once, and onDestroy still sends DISMISS.
        if (adInfo != null && adInfo.getAd() != null && adInfo.getAd().getData() != null) {
            final RelativeLayout root = new RelativeLayout(this);
            setContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.setGravity(Gravity.CENTER);
            // Only taps on the backdrop reach this listener, because the image has its own click
            // listener that consumes its taps; no CLICK broadcast is sent from here.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            root.setBackgroundColor(Color.parseColor("#A0000000"));

            AdTrackingEvent data = adInfo.getAd().getData();
            ImageView ctv = new ImageView(this);
            // The fixed id lets the label's ALIGN_LEFT and ALIGN_TOP rules pin it to the image's
            // top-left corner.
            ctv.setId(android.R.id.primary);
            ctv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Width and height from the tracking data are treated as dp and converted to pixels,
            // and FIT_XY stretches the bitmap to fill exactly that box.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    DensityUtils.toPixels(this, data.getW()), DensityUtils.toPixels(this, data.getH()));
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            root.addView(ctv, params1);

            final TextView adLabel = new TextView(this);
            adLabel.setText("AD");
            adLabel.setTextColor(Color.WHITE);
            adLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            adLabel.setBackgroundColor(Color.parseColor("#40000000"));
            adLabel.setPadding(DensityUtils.toPixels(this, 3.0F), 0, DensityUtils.toPixels(this, 3.0F), 0);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_LEFT, android.R.id.primary);
            params2.addRule(RelativeLayout.ALIGN_TOP, android.R.id.primary);
            root.addView(adLabel, params2);
            // INVISIBLE rather than GONE keeps the label's place in the layout; if the image fails
            // to load the label never appears.
            adLabel.setVisibility(View.INVISIBLE);

            // The "AD" label only appears once the image has loaded
            ImageLoader.getInstance().displayImage(data.getCtv(), ctv, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    adLabel.setVisibility(View.VISIBLE);
                }
            });

            // The impression is reported as soon as the layout is built, without waiting for the
            // image to load.
            Intent impress = new Intent("com.lorratec.ad.displayio.interstitial.IMPRESSION");
            putAdExtras(this, impress, adInfo, session);
            sendBroadcast(impress);

            ctv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent clickIntent = new Intent("com.lorratec.ad.displayio.interstitial.CLICK");
                    putAdExtras(AdInterstitialDisplayIoActivity.this, clickIntent, adInfo, session);
                    sendBroadcast(clickIntent);
                    // Finishing leads to onDestroy, so a CLICK broadcast is always followed by a
                    // DISMISS broadcast.
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        log.debug("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        log.debug("onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.debug("onDestroy");
        // Runs on every destruction, including the early finish for missing data, so receivers may
        // get DISMISS without any earlier IMPRESSION.
        Intent dismiss = new Intent("com.lorratec.ad.displayio.interstitial.DISMISS");
        putAdExtras(this, dismiss, adInfo, session);
        sendBroadcast(dismiss);
    }
}
