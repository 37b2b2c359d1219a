/*
 * Shows a full-screen "cleaning" screen in which rotating circles, a percentage and a RAM figure
 * animate to randomly chosen values while a native ad loads into the centre container. onCreate
 * reports the page view, counts the showing and binds the views. Animation waits until the window
 * gains focus; a 400 ms fade-in then runs startAnimations and scheduleAutoFinish. The percentage
 * animation chains a countdown, a count-up, then the green circle's shrink-and-tick and the white
 * circle's fade-out. The closing flag, set by the close button, the back key or the auto-finish
 * timer, decides in onDestroy whether LightWindow is shown.
 */
package com.lorratec.lock.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorratec.lock.view.GreenCircle;
import com.lorratec.lock.view.RotateBigCircle;
import com.lorratec.lock.view.RotateSmallCircle;
import com.lorratec.lock.view.TextViewNoPadding;
import com.lorratec.lock.view.WhiteCircle;

import java.util.Random;

import app.model.Ad2;
import app.model.AdListener2;
import app.model.AdManager;
import app.model.NativeViewBinderBuilder;
import com.auto.call.record.R;
import app.model.AppContext;
import app.model.ActivityHelper;
import app.model.AppConfig;
import app.model.LightWindow;
import app.model.AppPrefs;
import app.model.AdUtils;
import app.model.AppConstants;
import app.model.ViewUtils;
import app.model.AppLog;
import app.model.AppUtils;

public class CleanActivity extends Activity {
    private static final Context appContext = AppContext.getContext();
    /**
     * Created on the thread that constructs the activity; it runs the delayed auto-finish posted
     * in scheduleAutoFinish.
     */
    private Handler handler = new Handler();
    /**
     * Supplies both the cleaned percentage and the RAM figure, so each showing displays different
     * numbers.
     */
    private final Random random = new Random();

    // Views
    private RelativeLayout rootLayout;
    private LinearLayout displayNameLayout;
    private TextView refreshText;
    private TextView replaceText;
    private TextView mbText;
    private ImageView appIconImage;    // App icon
    private ImageView closeButton;     // Close X button
    private TextView countText;

    // Rotating circle system
    private RotateBigCircle bigCircle;
    private RotateSmallCircle smallCircle;
    private GreenCircle greenCircle;
    private WhiteCircle whiteCircle;
    private ImageView tickImage;

    // Percentage animation
    private TextViewNoPadding percentNumber;
    private TextViewNoPadding percentSign;
    private TextView ramText;

    // Containers
    private RelativeLayout containLayout;
    private RelativeLayout cleanLayout;
    private RelativeLayout smallContainLayout;

    // Animation state
    private int cleanPercent = 0;
    /**
     * Set true only by the close button, the back key and the auto-finish timer. A finish caused
     * by onPause leaves it false, so LightWindow stays hidden.
     */
    private boolean closing;
    /**
     * Sizes are fixed fractions of screen width, computed when the activity is constructed. For a
     * 1080 px wide screen: big circle 432, small circle 162, line width 21 (2160/100 truncated).
     */
    private int bigCircleSize = AppUtils.getScreenWidth() * 40 / 100;
    private int smallCircleSize = AppUtils.getScreenWidth() * 15 / 100;
    private int lineWidth = AppUtils.getScreenWidth() * 2 / 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info("  cleanactivity oncreate");
        app.model.ActivityHelper.push(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature and these flags have to come before setContentView, since Android
        // rejects window features once content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lock_clean_activity);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        AppContext.getReportListener().report(AppConstants.lockCleanPageShowKey, "", null);
        AppContext.getReportListener().report(AppConstants.noAdShowKey, "status", 3l);

        // Increments the persisted show count and records this showing before any view work.
        int count = AppPrefs.getInstance().getShowCleanCount();
        AppPrefs.getInstance().setShowCleanCount(count + 1);
        AppPrefs.getInstance().recordShowClean();
        initViews();
        // Equal install and update times mean the app has not been updated since install; only
        // then is this extra event reported.
        if (AppUtils.getFirstInstallTime() == AppUtils.getLastUpdateTime()) {
            AppContext.getReportListener().report(AppConstants.showLockCleanKey, "", null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.info("  cleanactivity onPause");
        // Any pause, such as the screen turning off or another activity covering this one, ends
        // the screen at once.
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starting here rather than in onCreate means the views are laid out. The fade and
        // startAnimations run again each time the window regains focus.
        if (hasFocus) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1)
                    .setDuration(400);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    rootLayout.setAlpha(value);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Alpha is zeroed at the start so the layout does not flash at full opacity
                    // before the first update.
                    rootLayout.setAlpha(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rootLayout.setVisibility(View.VISIBLE);
                    // Rotation, the ad load and the auto-finish timer begin only after the fade-in
                    // completes.
                    startAnimations();
                    scheduleAutoFinish();
                }
            });
            valueAnimator.start();
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rlRoot);

        // Display name layout
        displayNameLayout = findViewById(R.id.llDisplayName);
        // The icon row is shown only when the preference allows it. INVISIBLE rather than GONE
        // keeps its space, so the rest of the layout does not shift.
        if (AppPrefs.getInstance().isShowCleanName()) {
            appIconImage = findViewById(R.id.ivAppIcon);
            Drawable appIcon = AppUtils.getAppIcon();
            if (appIcon != null) {
                appIconImage.setImageDrawable(appIcon);
            }
            displayNameLayout.setVisibility(View.VISIBLE);
        } else {
            displayNameLayout.setVisibility(View.INVISIBLE);
        }

        // Close button
        closeButton = findViewById(R.id.ivClose);
        if (AppPrefs.getInstance().isShowCleanClose()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.INVISIBLE);
        }

        // Text views
        refreshText = findViewById(R.id.tvRefresh);
        replaceText = findViewById(R.id.tvReplace);
        mbText = findViewById(R.id.tvMB);
        // The font must exist in the app's assets; Typeface.createFromAsset throws at runtime when
        // it cannot load it.
        refreshText.setTypeface(Typeface.createFromAsset(AppContext.getContext().getAssets(), "MyriadPro-Light.otf"));
        replaceText.setTypeface(Typeface.createFromAsset(AppContext.getContext().getAssets(), "MyriadPro-Light.otf"));
        mbText.setTypeface(Typeface.createFromAsset(AppContext.getContext().getAssets(), "MyriadPro-Light.otf"));

        // Close button listener
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a user close, so onDestroy shows LightWindow.
                closing = true;
                finish();
            }
        });

        // Count text
        countText = findViewById(R.id.tvCount);

        // Circle system
        greenCircle = findViewById(R.id.green);
        whiteCircle = findViewById(R.id.whiteCicle);
        tickImage = findViewById(R.id.ivTick);

        // Percentage number
        percentNumber = findViewById(R.id.tvPercentNumber);
        percentSign = findViewById(R.id.tvPercent);
        ramText = findViewById(R.id.tvRam);

        // Containers
        containLayout = findViewById(R.id.rlContain);
        // On screens narrower than 324 dp the container is pinned to 310 dp, the same threshold
        // buildAdRequest uses to choose a 320 ad width.
        if (AppUtils.getScreenWidth() < AppUtils.dpToPx(324)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containLayout.getLayoutParams();
            params.width = AppUtils.dpToPx(310);
            containLayout.setLayoutParams(params);
        }
        cleanLayout = findViewById(R.id.rlClean);
        smallContainLayout = findViewById(R.id.rlSmallContain);

        // Rotating circles
        bigCircle = findViewById(R.id.rotateBig);
        smallCircle = findViewById(R.id.rotateSmall);
        // The small circle reports its current angle, which countText shows as a bare number.
        smallCircle.setListener(new RotateSmallCircle.Listener() {
            @Override
            public void onProgress(int deg) {
                countText.setText(deg + "");
            }
            @Override
            public void onFinished() {
            }
        });
        ViewUtils.keepImmersive(rootLayout);
    }

    private void startAnimations() {
        // nextInt(20) gives 0 to 19, so the shown percent is 20 to 39.
        cleanPercent = random.nextInt(20) + 20; // 20-39%

        adjustLayoutSizes();
        startCleanAd();
        // The percent becomes degrees: 30% gives 108 degrees.
        bigCircle.startRotation(cleanPercent * 3.6f);
        // The timing is the fraction of a full turn times 400 ms: 30% gives 108/360*400 = 120 ms.
        // startPercentAnimation and startCountAnimation use the same formula.
        smallCircle.setOtherTime((int) ((cleanPercent * 3.6f / 360) * 400));

        // Start small circle rotation
        smallCircle.start();

        // Start green circle
        greenCircle.start();

        // Start percentage animation
        startPercentAnimation(cleanPercent);

        // Start count animation
        startCountAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only marks the close; the default handling below still finishes the activity on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closing = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void scheduleAutoFinish() {
        // Without a clean config no timer is posted, and the screen stays until it is paused or
        // closed.
        if (AppConfig.config == null || AppConfig.config.data == null || AppConfig.config.data.cleanConfig == null) {
            return;
        }

        try {
            // display_time is in seconds, e.g. 5 becomes a 5000 ms delay. Any exception while
            // reading it is swallowed and no timer is set.
            int duration = AppConfig.config.data.cleanConfig.display_time * 1000;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Close gracefully
                    rootLayout.setVisibility(View.GONE);
                    closing = true;
                    finish();
                }
            }, duration);
        } catch (Exception e) {
            // Ignore
        }
    }

    private void adjustLayoutSizes() {
        // Clean layout height
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cleanLayout.getLayoutParams();
        // The clean area takes 30% of screen height, e.g. 576 px on a 1920 px screen.
        params.height = AppUtils.getScreenHeight() * 30 / 100;
        cleanLayout.setLayoutParams(params);

        // White circle
        params = (RelativeLayout.LayoutParams) whiteCircle.getLayoutParams();
        params.height = bigCircleSize;
        params.width = bigCircleSize;
        whiteCircle.setLayoutParams(params);

        // Big circle
        params = (RelativeLayout.LayoutParams) bigCircle.getLayoutParams();
        params.height = bigCircleSize;
        params.width = bigCircleSize;
        bigCircle.setLayoutParams(params);

        // Small circle container
        params = (RelativeLayout.LayoutParams) smallContainLayout.getLayoutParams();
        params.height = smallCircleSize;
        params.width = smallCircleSize;
        // The negative margins pull the small circle container left and up by 9% and 3% of screen
        // width; at 1080 px that is -97 and -32.
        params.leftMargin = -AppUtils.getScreenWidth() * 9 / 100;
        params.topMargin = -AppUtils.getScreenWidth() * 3 / 100;
        smallContainLayout.setLayoutParams(params);

        // Small circle
        params = (RelativeLayout.LayoutParams) smallCircle.getLayoutParams();
        params.height = smallCircleSize;
        params.width = smallCircleSize;
        smallCircle.setLineWidth(lineWidth);
        smallCircle.setLayoutParams(params);

        // Green circle
        params = (RelativeLayout.LayoutParams) greenCircle.getLayoutParams();
        params.height = smallCircleSize;
        params.width = smallCircleSize;
        greenCircle.setLayoutParams(params);

        // Percentage number
        params = (RelativeLayout.LayoutParams) percentNumber.getLayoutParams();
        // Places the number 30 dp left of the horizontal centre.
        params.leftMargin = AppUtils.getScreenWidth() / 2 - AppUtils.dpToPx(30);
        percentNumber.setLayoutParams(params);
        // The number's size is 8% of width and the sign's 4%: at 1080 px, 86 px (integer) and 43.2
        // px (float).
        percentNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getScreenWidth() * 8 / 100);

        // Percentage sign
        percentSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getScreenWidth() * 4f / 100);
    }

    public void startCleanAd() {
        // Returns without loading when AdUtils.canShowAd is false, so the screen runs its
        // animation with no ad.
        if (!AdUtils.canShowAd()) {
            return;
        }
        AppLog.infoWithTag("qgl", "开始获取清理广告了");
        // Loads the ad for scene "clean1" into the container described by buildAdRequest. Both
        // callbacks only log or report.
        AdManager.getInstance(this).loadAd(this, buildAdRequest("clean1"), new AdListener2<Ad2>() {
            @Override
            public void onFailed(Ad2 ad, int code, String message, Object extra) {
                onFailedAd(ad, code, message, extra);
            }

            @Override
            public void onLoaded(Ad2 ad) {
                onLoadedAd(ad);
            }

            public void onLoadedAd(Ad2 ad) {
                AppLog.info("cleanad onLoaded");
                // A successful load reports sdkAdDelayTimeKey with status 0.
                AppContext.getReportListener().report(AppConstants.sdkAdDelayTimeKey, "status", 0l);
            }

            public void onFailedAd(Ad2 ad, int code, String message, Object extra) {
                super.onFailed(ad, code, message, extra);
                AppLog.info("cleanad   load onFailed  code=" + code + " msg=" + message);
            }
        });
    }

    AdManager.AdRequest2 buildAdRequest(String scenceId) {
        final int ADVIEW_WITH= 324;
        final int ADVIEW_HEIGHT= 250;
        // The request is 324 by 250, narrowed to 320 when the screen is under 324 dp wide,
        // matching the container narrowing in initViews.
        int width = AppUtils.getScreenWidthDp() < ADVIEW_WITH ? 320 : ADVIEW_WITH;
        int height = ADVIEW_HEIGHT;
        return new AdManager.AdRequest2.AdRequestBuilder(this, scenceId)
                .setSize(width, height)
                .setContainer(containLayout)
                .setViewConfig(new NativeViewBinderBuilder(this)
                        .setLayoutId(R.layout.lock_clean_ad_view)
                        .setIconImageId(R.id.ad_icon_view)
                        .setTitleId(R.id.ad_title_text)
                        .setTextId(R.id.ad_body_text)
                        .setCallToActionId(R.id.ad_call_to_action_text)
                        .setMainImageId(R.id.ad_image_view)
                        .setBodyId(R.id.rlImageContain)
                        .setAdChoicesId(R.id.ad_choices_panel)
                        .setAdChoicesContainerId(R.id.ad_privacy_view)
                        .setPrivacyIconId(R.id.ad_mopub_privacy_view))
                .build();
    }

    /**
     * Start count animation for the RAM text
     */
    private void startCountAnimation() {
        // nextInt(300) gives 0 to 299, so the counter ends at 200 to 499.
        int maxRam = random.nextInt(300) + 200; // 200-499
        int animationDuration = (int) ((cleanPercent * 3.6f / 360) * 400);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, maxRam)
                .setDuration(animationDuration + 1200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ramText.setText(value + "");
            }
        });
        valueAnimator.start();
    }

    /**
     * Shrink the green circle, then settle it and show the tick
     */
    private void animateCircleIn() {
        final float deltaValue = (smallCircleSize - lineWidth * 2f) / smallCircleSize;

        greenCircle.setVisibility(View.VISIBLE);

        // Built before the shrink animator so the shrink's end listener can start it.
        final ValueAnimator settleAnimator = ValueAnimator.ofFloat(deltaValue - 0.1f, deltaValue).setDuration(100);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                greenCircle.setScaleX(value);
                greenCircle.setScaleY(value);
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tickImage.setVisibility(View.VISIBLE);
            }
        });

        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(1, deltaValue - 0.1f).setDuration(300);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                greenCircle.setScaleX(value);
                greenCircle.setScaleY(value);
            }
        });
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                settleAnimator.start();
            }
        });
        shrinkAnimator.start();
    }

    /**
     * Animate white circle out (scale up and hide)
     */
    private void animateWhiteCircleOut() {
        // Grows from 1 to 1.3 with acceleration over 400 ms, then the white circle is removed from
        // layout.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1, 1.3f).setDuration(400);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                whiteCircle.setScaleX(value);
                whiteCircle.setScaleY(value);
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                whiteCircle.setVisibility(View.GONE);
            }
        });
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.start();
    }

    /**
     * Count the percentage down from 90, then up to the cleaned percent
     */
    private void startPercentAnimation(final int percent) {
        // The duration comes from the cleanPercent field, not the parameter; from startAnimations
        // the two are equal.
        int duration = (int) ((cleanPercent * 3.6f / 360) * 400);

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, percent).setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                percentNumber.setText(value + "");
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the count-up reaches the final percent, the green circle settles with its
                // tick and the white circle grows out, both started together.
                animateCircleIn();
                animateWhiteCircleOut();
            }
        });

        // Runs first: 90 down to 0 over 1200 ms, and its end starts the count-up to the final
        // percent.
        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(90, 0).setDuration(1200);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                percentNumber.setText(value + "");
            }
        });
        valueAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                valueAnimator.start();
            }
        });

        valueAnimator2.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.setLowProfileMode(rootLayout);
        // LightWindow is shown only after a close by the user or the timer, not after a finish
        // caused by onPause.
        if (closing) {
            LightWindow.getInstance().show();
        }
    }
}
