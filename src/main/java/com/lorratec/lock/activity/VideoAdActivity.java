package com.lorratec.lock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.model.Ad2;
import app.model.AdManager;
import app.model.AppPrefs;
import app.model.AppUtils;
import app.model.SharedRef;

/**
 * Shows the video ad that the lock's video card stood for (the one held in SharedRef, which
 * VideoAdGate checks), once, and ends when that ad is dismissed (finishShown). Each show counts toward
 * lockConfig.video_daily_limit, counted per day.
 */
public class VideoAdActivity extends Activity {

    private static Activity shown;

    public static void finishShown() {
        if (shown != null) {
            shown.finish();
            shown = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ad2 ad = SharedRef.holder;
        if (ad == null) {
            finish();
            return;
        }
        SharedRef.holder = null;
        shown = this;
        AppPrefs prefs = AppPrefs.getInstance();
        if (!AppUtils.getCurrentDate().equals(prefs.getShowVideoDay())) {
            prefs.setShowVideoTimes(0);
            prefs.recordShowVideoDay();
        }
        prefs.setShowVideoTimes(prefs.getShowVideoTimes() + 1);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdManager.renderAd(this, ad, new AdManager.AdRequest2.AdRequestBuilder(this, "lock_video")
                .setContainer(container)
                .build());
    }
}
