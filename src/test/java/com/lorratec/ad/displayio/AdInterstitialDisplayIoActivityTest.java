package com.lorratec.ad.displayio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.Ad2;
import app.model.AdListener2;
import app.model.AdManager;
import app.model.AdRecord;
import app.model.AppSettings2;
import backend.BackendRouting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The display.io interstitial, started the way DisplayIoInterstitialAd starts it.
@RunWith(RobolectricTestRunner.class)
public class AdInterstitialDisplayIoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AdRecord record(String creative) throws Exception {
        AdRecord record = new AdRecord();
        // The creative URL is spliced into the JSON unescaped, so it must not contain quotes or
        // backslashes. The 300 by 250 size is what the layout check below converts to pixels.
        record.read(new JSONObject("{\"adId\":\"a1\",\"ad\":{\"type\":\"interstitial\",\"data\":{"
                + "\"clk\":\"http://click.test/c\",\"imp\":\"http://imp.test/i\",\"ctv\":\"" + creative + "\",\"w\":300,\"h\":250}}}"));
        return record;
    }

    private List<String> broadcasts(String session) {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Broadcasts are filtered by session, so intents left by other starts in the same
            // application are not counted.
            if (session.equals(AdInterstitialDisplayIoActivity.getSession(intent))) {
                // The common action prefix is stripped, so the expected list reads as bare names
                // such as IMPRESSION.
                actions.add(intent.getAction().replace("com.lorratec.ad.displayio.interstitial.", ""));
            }
        }
        return actions;
    }

    @Test
    public void showsCreativeAndReportsImpressionAndDismiss() throws Exception {
        File png = new File(app.getCacheDir(), "creative.png");
        FileOutputStream out = new FileOutputStream(png);
        // A real 30 by 25 PNG in the cache dir lets the creative load from a file URL with no
        // network.
        Bitmap.createBitmap(30, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AdRecord record = record("file://" + png.getAbsolutePath());

        AdInterstitialDisplayIoActivity.start(app, record, "s1");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<AdInterstitialDisplayIoActivity> controller =
                Robolectric.buildActivity(AdInterstitialDisplayIoActivity.class, started).setup();
        AdInterstitialDisplayIoActivity activity = controller.get();

        ImageView creative = (ImageView) activity.findViewById(android.R.id.primary);
        assertNotNull(creative);
        float density = activity.getResources().getDisplayMetrics().density;
        // The creative's width is its 300 dp ad width in pixels. For example, density 1.5 gives
        // 450.
        assertEquals(Math.round(300 * density), ((RelativeLayout.LayoutParams) creative.getLayoutParams()).width);
        // the "AD" label appears once the image is in place
        View label = ((RelativeLayout) creative.getParent()).getChildAt(1);
        // This waits up to 100 rounds of 50 ms (5 s). The main looper is idled each round so the
        // image load's result can be posted and applied.
        for (int i = 0; i < 100 && creative.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(creative.getDrawable());
        assertEquals(View.VISIBLE, label.getVisibility());
        // The first broadcast sent is expected to carry the same record that was passed to start.
        assertEquals(record, AdInterstitialDisplayIoActivity.getAdInfo(shadowOf(app).getBroadcastIntents().get(0)));

        creative.performClick();
        assertTrue(activity.isFinishing());
        // DISMISS is expected only after the lifecycle runs through destroy, so the list is read
        // after this.
        controller.pause().stop().destroy();

        assertEquals("[IMPRESSION, CLICK, DISMISS]", broadcasts("s1").toString());
    }

    @Test
    public void withoutAnAdItFinishesAndStillDismisses() throws Exception {
        // The intent is built directly with an empty AdRecord, skipping start, to reach the no-ad
        // path.
        Intent intent = AdInterstitialDisplayIoActivity.putAdExtras(app, new Intent(app, AdInterstitialDisplayIoActivity.class), new AdRecord(), "s2");
        ActivityController<AdInterstitialDisplayIoActivity> controller =
                Robolectric.buildActivity(AdInterstitialDisplayIoActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        assertEquals("[DISMISS]", broadcasts("s2").toString());
    }

    // From a placement: a display.io placement goes through AdManager to
    // DisplayIoInterstitialAd, which gets its ad from the display.io server (the backend's
    // DisplayIoHandler); the load renders it, which starts the interstitial, and the interstitial
    // shows the creative fetched from that server.
    @Test
    public void displayIoPlacementShowsTheServersInterstitial() throws Exception {
        // This is installed before any load so the ad request reaches the backend's
        // DisplayIoHandler.
        BackendRouting.install();
        AppSettings2 settings = new AppSettings2();
        // There is one enabled unit with weight 1 in placement "dio", so the load can only pick
        // the display.io interstitial.
        settings.read(new JSONObject("{\"setting\":{\"displayio_key\":\"k\",\"displayio_developer\":\"d\",\"displayio_app\":\"a\"},"
                + "\"placements\":{\"dio\":{\"enable\":true,\"units\":[[{\"enable\":true,\"weight\":1,"
                + "\"type\":\"interstitial\",\"platform\":\"displayio\",\"ad_id\":\"p1\"}]]}}}"));
        AdManager.getInstance(app).updateRemoteConfig(settings);
        final List<Ad2> loaded = new ArrayList<Ad2>();
        AdManager.getInstance(app).loadAd(app, new AdManager.AdRequest2.AdRequestBuilder(app, "dio").build(), new AdListener2<Ad2>() {
            @Override
            public void onLoaded(Ad2 ad) {
                loaded.add(ad);
            }
        });
        // This waits up to 250 rounds of 20 ms (5 s) for onLoaded.
        for (int i = 0; i < 250 && loaded.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, loaded.size());

        // The load's render started the interstitial, so the next started activity is it.
        Intent started = shadowOf(app).getNextStartedActivity();
        ImageView creative = (ImageView) Robolectric.buildActivity(AdInterstitialDisplayIoActivity.class, started)
                .setup().get().findViewById(android.R.id.primary);
        for (int i = 0; i < 100 && creative.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(creative.getDrawable());
    }
}
