/*
 * Start screen that either goes straight to MainActivity or shows a start-page ad first. onCreate
 * updates a launch counter in Prefs and then picks a path. Pro users, and anyone who saw the ad in
 * the last three minutes, get a SkipHandler message that opens home after 500 ms; everyone else
 * gets a 5000 ms fallback skipTask and an ad request. Once the ad loads, the fallback is
 * cancelled, the show time is saved and the CountDownView starts. resumed stops the countdown from
 * opening home while the screen is paused.
 */
package com.eltaria.recorder.pro.modules.mainscreen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.MyApp;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.modules.mainscreen.view.CountDownView;

import java.lang.ref.WeakReference;

import app.model.Ad2;
import app.model.AdListener2;
import app.model.AdManager;
import app.model.BaseNativeAdapter;
import app.model.DisplayUtils;
import app.model.DebugLog;
import app.model.NativeViewBinderBuilder;
import app.model.Prefs;

public class InitActivity extends BaseActivity {

    final String tag = InitActivity.class.getSimpleName();

    private RelativeLayout container;

    private CountDownView countDownView;

    /**
     * True between onResume and onPause; the countdown's end opens home only while it is true.
     */
    private boolean resumed;

    /**
     * Set on every onCreate path; carries either the 500 ms empty message or the 5000 ms skipTask,
     * and both lead to goHome.
     */
    private Handler skipHandler;

    /**
     * Fallback for the ad path. Posted with postDelayed, it runs goHome directly rather than
     * through SkipHandler.handleMessage, and cancelSkip removes it once an ad loads.
     */
    private Runnable skipTask = new Runnable() {
        @Override
        public void run() {
            goHome();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);


        initViews();

        // A stored 2 becomes 3 and is saved. A stored 3 becomes 4, which is not saved; the counter
        // is reset to 1 only when a show_rate_dialog_time date is stored and differs from today's,
        // so otherwise it stays at 3.
        int showStartCount = Prefs.getInt("start_app_show_rate_dialog_count", 0);
        showStartCount++;

        DebugLog.logWithTag("ywc", "anint:" + showStartCount);

        if (showStartCount > 3) {
            String lastTime = Prefs.getString("show_rate_dialog_time",
                    "");
            if (!TextUtils.isEmpty(lastTime) &&
                    !lastTime.equals(DisplayUtils.getTodayDate())) {
                Prefs.putInt("start_app_show_rate_dialog_count", 1);
            }

        } else {
            Prefs.putInt("start_app_show_rate_dialog_count", showStartCount);
        }
        DebugLog.logWithTag("ywc", "anint:" + showStartCount);

        // Pro users skip the ad: start_page_show is tracked with 0, and home opens after 500 ms.
        if (Prefs.getBoolean("is_pro_type", false)) {
            MyApp.trackEvent("start_page_show", "status", 0L);
            skipHandler = new SkipHandler(InitActivity.this);
            skipHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            long lastShowTime = Prefs.getLong("is_show_adview_times", 0L);
            // An ad shown less than 180,000 ms ago suppresses another; for example, a relaunch
            // 100,000 ms later goes home after 500 ms.
            if (System.currentTimeMillis() - lastShowTime < 1000 * 60 * 3) {
                skipHandler = new SkipHandler(InitActivity.this);
                skipHandler.sendEmptyMessageDelayed(0, 500);
                MyApp.trackEvent("start_page_show", "status", 0L);
            } else {
                DebugLog.logWithTag("ywc", "isFirstOpen2");
                skipHandler = new SkipHandler(InitActivity.this);
                // This fallback goes home if no ad has loaded within 5000 ms, including after a
                // failed load.
                skipHandler.postDelayed(skipTask, 5000);
                showStartAd();
            }
        }

    }

    private void cancelSkip() {
        try {
            skipHandler.removeCallbacks(skipTask);
        } catch (Exception ex) {
            DebugLog.logWarningWithTag("ywc", ex);
        }
    }

    private void showStartAd() {
        DebugLog.logWithTag("ywc", "load start page");
        countDownView.setCallBack(new CountDownView.CountDownCallback() {

            @Override
            public void onCountDownFinished() {
                // skip init process
                DebugLog.logWithTag("ywc", "endCallBack");
                if (resumed) {
                    goHome();
                }
            }
        });
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logWithTag("ywc", "onClick:");
                // Taps are ignored while isCounting reports true.
                if (!countDownView.isCounting()) {
                    // skip init process
                    goHome();
                }
            }
        });

        DebugLog.logWithTag("ywc", "loadNativeAdView");
        loadAd();
    }

    void loadAd() {
        //load ad using ad_position_id, ad view container, ad loading listener
        DebugLog.log("load ad");
        AdManager.getInstance(this).loadAd(this, buildAdRequest(), new AdListener2<Ad2>() {
            @Override
            public void onFailed(Ad2 ad, int errorCode, String errorMsg, Object extraMsg) {
                // A failure tracks status 0 but does not leave the screen; the pending skipTask
                // opens home once its 5000 ms run out.
                super.onFailed(ad, errorCode, errorMsg, extraMsg);
                MyApp.trackEvent("start_page_show", "status", 0L);
            }

            @Override
            public void onLoaded(Ad2 ad) {
                DebugLog.log("init onLoaded");
                MyApp.trackEvent("start_page_show", "status", 1L);
                Object original = AdManager.unwrapAd(ad);
                // Only native ads get the rf button wired to goHome; a missing or differently
                // typed view is swallowed by the catch.
                if (original instanceof BaseNativeAdapter && container != null) {
                    try {
                        Button button = (Button) container.findViewById(R.id.rf);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goHome();
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }
                // With the fallback gone, home opens only through the countdown, the rf button, or
                // a click on the ad.
                cancelSkip();
                // Saving the show time makes any launch within the next three minutes skip the ad.
                Prefs.putLong("is_show_adview_times", System.currentTimeMillis());
                countDownView.startCountDown();
                countDownView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClicked(Ad2 ad) {
                DebugLog.log("init onClicked");
                goHome();
            }
        });
    }

    AdManager.AdRequest2 buildAdRequest() {
        RelativeLayout adContainer = container;
        // Start-page request: screen width minus 30 by 250 in container, using the cv layout; the
        // re id serves as both the sponsor view and the AdChoices container.
        return new AdManager.AdRequest2.AdRequestBuilder(this, "start_page")
                .setContainer(adContainer)
                .setSize(DisplayUtils.getScreenWidth() - 30, 250)
                .setViewConfig(new NativeViewBinderBuilder(this)
                        .setLayoutId(R.layout.cv)
                        .setIconImageId(R.id.qx)
                        .setTitleId(R.id.nu)
                        .setTextId(R.id.qy)
                        .setCallToActionId(R.id.qz)
                        .setMainImageId(R.id.qu)
                        .setBodyId(R.id.rd)
                        .setSponsorId(R.id.re)
                        .setAdChoicesContainerId(R.id.re)
                        .setAdChoicesId(R.id.lf))
                .build();
    }

    private void initViews() {
        container = (RelativeLayout) findViewById(R.id.e9);
        countDownView = (CountDownView) findViewById(R.id.hb);
        countDownView.setupTimer(Color.BLACK, Color.parseColor("#FFCE13"), DisplayUtils.dpToPx(10.0F), 0x1b58);
        // Hidden until an ad loads; onLoaded starts it and makes it visible.
        countDownView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        try {
            // Removes both the 500 ms message and skipTask, so no goHome runs after destruction.
            skipHandler.removeCallbacksAndMessages(null);
            skipHandler = null;
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /** Opens MainActivity and closes this screen. */
    private void goHome() {
        DebugLog.logWithTag("csc", "goHomeActivity");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Static handler holding the activity through a weak reference to avoid leaking it;
     * any message it receives opens the home screen.
     */
    static class SkipHandler extends Handler {

        WeakReference<InitActivity> mWeakReference;

        SkipHandler(InitActivity activity) {
            mWeakReference = new WeakReference<InitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity has been collected does nothing.
            InitActivity activity = mWeakReference.get();
            if (null != activity) {
                activity.goHome();
            }

        }
    }

}
