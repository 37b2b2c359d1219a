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

import app.model.AdRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// O2: the display.io interstitial, started the way DisplayIoInterstitialAd starts it.
@RunWith(RobolectricTestRunner.class)
public class AdInterstitialDisplayIoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AdRecord record(String creative) throws Exception {
        AdRecord record = new AdRecord();
        record.read(new JSONObject("{\"adId\":\"a1\",\"ad\":{\"type\":\"interstitial\",\"data\":{"
                + "\"clk\":\"http://click.test/c\",\"imp\":\"http://imp.test/i\",\"ctv\":\"" + creative + "\",\"w\":300,\"h\":250}}}"));
        return record;
    }

    private List<String> broadcasts(String session) {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (session.equals(AdInterstitialDisplayIoActivity.getSession(intent))) {
                actions.add(intent.getAction().replace("com.lorratec.ad.displayio.interstitial.", ""));
            }
        }
        return actions;
    }

    @Test
    public void showsCreativeAndReportsImpressionAndDismiss() throws Exception {
        File png = new File(app.getCacheDir(), "creative.png");
        FileOutputStream out = new FileOutputStream(png);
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
        assertEquals(Math.round(300 * density), ((RelativeLayout.LayoutParams) creative.getLayoutParams()).width);
        // the "AD" label appears once the image is in place
        View label = ((RelativeLayout) creative.getParent()).getChildAt(1);
        for (int i = 0; i < 100 && creative.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(creative.getDrawable());
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(record, AdInterstitialDisplayIoActivity.getAdInfo(shadowOf(app).getBroadcastIntents().get(0)));

        creative.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        assertEquals("[IMPRESSION, CLICK, DISMISS]", broadcasts("s1").toString());
    }

    @Test
    public void withoutAnAdItFinishesAndStillDismisses() throws Exception {
        Intent intent = AdInterstitialDisplayIoActivity.putAdExtras(app, new Intent(app, AdInterstitialDisplayIoActivity.class), new AdRecord(), "s2");
        ActivityController<AdInterstitialDisplayIoActivity> controller =
                Robolectric.buildActivity(AdInterstitialDisplayIoActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        assertEquals("[DISMISS]", broadcasts("s2").toString());
    }
}
