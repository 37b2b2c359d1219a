/*
 * Shows an ad view taken from SwitchSettings inside a container, with a back button and a refresh
 * button that asks for a new ad view. The activity implements SwitchSettings' click and load
 * callbacks: a loaded ad hides refresh and shows the container, and a failed one does the reverse.
 * When the page pauses without an ad click, the ad is released and flagged, and the next onResume
 * loads a new ad view.
 */
package com.eltaria.recorder.pro.modules.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;

import app.model.DebugLog;
import app.model.SwitchSettings;

public class NewsActivity extends BaseActivity
        implements SwitchSettings.OnAdClickListener, SwitchSettings.OnAdLoadListener {

    private ImageView imBack;
    private RelativeLayout adLayout;
    /**
     * Set by onAdClicked and reset in onCreate and onResume, so a pause caused by an ad click
     * keeps the ad instead of releasing it.
     */
    private boolean adClicked;
    /**
     * Set when onPause releases the ad, and cleared by onResume just before it loads a new ad
     * view.
     */
    private boolean adReleased;
    private long pageStartTime;
    // indicate if the ad is loaded successfully or not.
    private boolean adLoadSuccess = true;
    private View adMMViews;
    private ImageView ivRefresh;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);

        adClicked = false;

        findViews();

        loadAd();

        bindListener();

    }

    private void bindListener() {
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                loadAd();
            }
        });
    }

    private void loadAd() {
        DebugLog.logWithTag("ywc", "initData");

        adMMViews = SwitchSettings.getInstance().getAdView(this, this, null);

        if (adLayout != null) {
            // Old views are removed first so that a refresh replaces the ad rather than stacking a
            // second one.
            adLayout.removeAllViews();
            adLayout.addView(adMMViews);
        }
    }

    private void findViews() {
        imBack = (ImageView) findViewById(R.id.hp);
        adLayout = (RelativeLayout) findViewById(R.id.hr);
        ivRefresh = (ImageView) findViewById(R.id.hq);
    }

    @Override protected void onResume() {
        super.onResume();
        adClicked = false;
        // Only a pause that released the ad leads to a reload here; after an ad click the existing
        // view stays.
        if (adReleased) {
            adReleased = false;
            loadAd();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // 是否从广告页跳回的本页
        if (!adClicked) {
            long duration = 0;
            // is the add load success?
            if (adLoadSuccess) {
                // Time since onAdLoaded in whole seconds; e.g. 90500 ms gives 90.
                duration = (System.currentTimeMillis() - pageStartTime) / 1000;
            }
            SwitchSettings.getInstance().release();
            adReleased = true;
        }
    }

    @Override public void onAdClicked() {
        adClicked = true;
    }

    @Override public void onAdLoaded() {
        // 广告加载成功
        adLoadSuccess = true;
        pageStartTime = System.currentTimeMillis();
        ivRefresh.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override public void onAdFailed() {
        // 广告加载失败
        adLoadSuccess = false;
        ivRefresh.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);
    }
}
