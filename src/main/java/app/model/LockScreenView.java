/*
 * Builds and drives a single shared lock screen overlay in one of two layouts, chosen by a stored
 * type, showing the clock, charging state and a content or ad area, plus a panel of system setting
 * toggles in the type 2 layout. createLockView resets the follow-up flags, registers receivers,
 * inflates and wires the views, then calls refresh(true), which updates the time and battery
 * display and asks the LockContentView to load content. Unlocking by swipe, tap or toggle goes
 * through dismissLock, which hides the overlay, drops the view reference, unregisters receivers
 * and then starts at most one follow-up screen picked from the flags set before the call.
 * jumpClean and jumpWifi start ad-backed screens only after preference, network, server limit and
 * timing checks pass and the ad loads within a short window. The static type and the public flags
 * are shared by callers and listeners, so createLockView must run before the view-updating
 * methods.
 */
package app.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.lorratec.gamesdk.activity.GameH5Activity;
import com.lorratec.lock.activity.CleanActivity;
import com.lorratec.lock.activity.CleanActivityNew;
import com.lorratec.lock.activity.GifActivity;
import com.lorratec.lock.activity.GirlsActivity;
import com.lorratec.lock.activity.VideoActivity;
import com.lorratec.lock.activity.VideoAdActivity;
import com.lorratec.lock.activity.WifiActivity;
import com.lorratec.lock.view.GradientHorizontalTextView;
import com.lorratec.news.activity.NewsDetailActivity;
import com.lorratec.news.bean.NewsData;

import java.util.Date;
import java.util.Locale;
import java.util.Random;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LockScreenView {

    /**
     * Single-entry color list handed to the refresh spinner's color scheme; as an ARGB int, -1 is
     * 0xFFFFFFFF, opaque white.
     */
    private int[] stateSet = new int[]{-1};

    /**
     * Created lazily by getInstance and never cleared in this class, so every lock view built
     * during the process goes through the same object and its fields.
     */
    private static LockScreenView sInstance;

    /**
     * The drawable is rebuilt for each new spinner ImageView in initViews, while the animator is
     * built once and kept; its update listener reads this field, so it always drives the newest
     * drawable.
     */
    private RefreshSpinnerDrawable refreshAnimDrawable;
    private ValueAnimator refreshAnimator;

    private TextView wifiText;

    private TextView audioText;

    private TextView speedText, continuousText, trickleText;

    /**
     * Replaced by a fresh LockContentView in each initViews; the refresh click checks
     * isFullyScaled on it, showLock asks it for content, and jumpNews reads its newsData.
     */
    public LockContentView lockAdWrapper;

    private TextView elecFullCenterText, elecHourCenterText, elecHourUnitCenterText;
    private TextView elecMinuteCenterText, elecMinuteCenterUnitText, elecTimeTipCenterText;
    private TextView elecPercentCenterText, elecPercentCenterUnitText;
    private RelativeLayout elecCenterLayout;
    private LinearLayout elecTimeCenterLayout;

    private ValueAnimator slideRightAnimator;
    private ValueAnimator slideBackAnimator;
    private ValueAnimator slideUpAnimator;
    private ValueAnimator slideDownAnimator;
    /**
     * Per-toggle guards: a click sets the flag and the background task clears it after the change
     * attempt, so taps while a change is in flight are ignored.
     */
    private boolean isBusyWifi, isBusyHotspot, isBusyBluetooth, isBusySleep, isBusyAudio;
    /**
     * Follow-up intents for dismissLock, set by listeners here or by outside callers before
     * unlocking; createLockView resets every one of them to false, and dismissLock checks them in
     * a fixed priority order.
     */
    public boolean hasClickWifi, isFromClean, isFromGirls, isFromBoost, isFromNews, isFromTools, goVideoActivity;
    public boolean goGifActivity, goGameActivity;
    private View lockScreenView;
    private RelativeLayout lockRoot;
    private ImageView iv_more;
    private GifImageView gif;
    private GifDrawable drawable1;
    private RelativeLayout mask1;
    private TextView tv_lockName;
    private RelativeLayout rl_time;
    private TextView tv_week;
    private ImageView iv_plug_1;
    private ImageView iv_point1_1, iv_point2_1;
    private RelativeLayout rl_battery_1, rl_elec_1;
    private LinearLayout ll_battery_1;
    private TextView tv_elec_battery_1;
    private LinearLayout ll_elec_time_1;
    /**
     * When true, dismissLock still removes the overlay but returns before any follow-up screen is
     * started.
     */
    private boolean isSuppressed;
    /**
     * eventX and eventY hold the raw screen position at ACTION_DOWN, touchX and touchY the latest
     * raw position; raw coordinates keep the drag offset correct while the root view itself is
     * being moved.
     */
    private float eventX, eventY, touchX, touchY;
    /**
     * Application context captured once when the class loads; it is not an Activity, so every
     * startActivity below adds FLAG_ACTIVITY_NEW_TASK.
     */
    private static final Context context = AppContext.getContext();
    private RelativeLayout rl_root_1;
    private ImageView iv_cameral;
    private ImageView iv_switch;

    private ImageView audioIcon_2;

    private ImageView top_battery;
    private TextView top_elec;
    private ImageView top_charge;

    /**
     * Lowest-but-two priority follow-up in dismissLock; when set it starts VideoAdActivity.
     */
    public boolean isJumpLockVideo;

    private LockScreenView() {
    }

    /**
     * The null check and creation are not synchronized, so the instance is created by whichever
     * thread first calls this.
     */
    public static LockScreenView getInstance() {
        if (sInstance == null) {
            sInstance = new LockScreenView();
        }
        return sInstance;
    }

    private static final Random mRandom = new Random();

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * loads this class; worker threads below post every view change through it.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * 1 inflates lock_view_1 and its views, anything else inflates lock_view_2, but only exactly 2
     * wires the toggle panel and its listeners; any other value gets the type 2 layout without
     * those fields set.
     */
    public static int type;

    /**
     * Order matters: flags are cleared first so a stale request from the last lock cannot fire,
     * views are inflated before battery, ad visibility and listeners touch them, and the toggle
     * panel is loaded last because its fields exist only after the type 2 branch of initViews. The
     * returned root is new on every call; the caller is expected to attach it.
     */
    public View createLockView() {
        type = AppPrefs.getInstance().getLockShowType();
        hasClickWifi = false;
        isFromGirls = false;
        isFromClean = false;
        isFromBoost = false;
        isFromNews = false;
        isFromTools = false;
        goVideoActivity = false;
        isJumpLockVideo = false;
        goGifActivity = false;
        goGameActivity = false;
        ReceiverManager.getInstance().registerReceivers();
        KeyguardUtils.dismissKeyguard();
        initViews();
        updateBatteryState();
        updateAdVisibility();
        initListeners();
        // refresh(true) runs updateBatteryState and updateAdVisibility again through showLock and,
        // because isShow is true, tells the content wrapper to load.
        LockScreenView.this.refresh(true);
        if (type == 2) {
            loadToggleStates();
            initToggleListeners();
        }
        return lockScreenView;
    }

    /**
     * Adjusts the clock layout and charge display to the current charging state; for type 1 it
     * returns early if the type 1 views were never looked up, and for type 2 it only refreshes the
     * charge stages while charging.
     */
    private void updateBatteryState() {
        if (type == 1) {
            if (iv_plug_1 == null)
                return;

            AppUtils.getScreenWidth();

            final boolean isCharging = BatteryStatus.isCharging() ? true : false;
            if (isCharging) {
                updateElecLevel(BatteryStatus.getBatteryLevel());
                iv_plug_1.setVisibility(View.VISIBLE);
            } else {
                iv_plug_1.setVisibility(View.GONE);
            }
            // Called whether charging or not, so the clock switches between its compact and large
            // sizes when the state flips.
            batteryTextUpdate(isCharging);
        }

        if (type == 2) {
            boolean isCharging = BatteryStatus.isCharging();
            if (isCharging)
                onBatteryChanged(BatteryStatus.getBatteryLevel());//充电才执行
            // Runs in both states so the clock's top margin is reset when charging stops.
            batteryBarUpdate(isCharging);
        }
    }

    private TextView hourTextView;
    private TextView minuteTextView;
    private RelativeLayout rl_content;
    private RelativeLayout rl_refresh;
    private ImageView iv_refresh;
    private ImageView iv_refresh_animator;
    private ImageView bgImageView;
    private GradientHorizontalTextView slideUp;
    private RelativeLayout rl_elec_progress_2;
    private ImageView iv_speed;
    private ImageView iv_speed_progress;
    private ImageView iv_continue;
    private ImageView iv_continue_progress;
    private ImageView iv_trickle;
    private TextView elecHourTextView;
    private TextView elecHourUnitTextView;
    private TextView elecMinuteTextView;
    private TextView elecTimeFullTextView;
    private RelativeLayout rl_func_root;
    private ImageView iv_more_3;
    private RelativeLayout mask3;
    private TextView tv_lockName_3;

    private ImageView dataIcon_2;

    private ImageView hotspotI;
    private ImageView locationIcon_2;
    private ImageView bluetoothIcon_2;
    private ImageView calculatorIcon_2;
    private ImageView sleepIcon_2;
    private ImageView lockerIcon;

    /**
     * Inflates the layout for the current type, caches every view the other methods use and builds
     * a fresh content wrapper; the type 1 and type 2 blocks leave the other type's fields at
     * whatever the previous lock left in them.
     */
    private void initViews() {

        if (type == 1)
            lockScreenView = View.inflate(context, R.layout.lock_view_1, null);
        else
            lockScreenView = View.inflate(context, R.layout.lock_view_2, null);
        rl_root_1 = (RelativeLayout) lockScreenView.findViewById(R.id.rlRoot);
        lockRoot = (RelativeLayout) lockScreenView.findViewById(R.id.rlLockRoot);
        bgImageView = (ImageView) lockScreenView.findViewById(R.id.ivBg);
        gif = (GifImageView) lockScreenView.findViewById(R.id.gif);
        // The GIF view must carry a GifDrawable from the layout; startGif and stopGif work on this
        // cached reference rather than on the view.
        drawable1 = (GifDrawable) gif.getDrawable();
        if (LockGifConfig.isEnabled()) {
            gif.setVisibility(View.VISIBLE);
            startGif();
        } else {
            gif.setVisibility(View.GONE);
        }
        // The background is the desktop wallpaper, blurred by the helper.
        bgImageView.setImageBitmap(WallpaperUtils.getBlurredDesktopWallpaper());
        iv_more = (ImageView) lockScreenView.findViewById(R.id.ivMore);
        // Read once and reused below so both the type 1 and type 2 menu buttons follow the same
        // preference.
        final boolean isCanShow = AppPrefs.getInstance().isShowLockClose();
        if (isCanShow)
            iv_more.setVisibility(View.VISIBLE);
        else
            iv_more.setVisibility(View.INVISIBLE);
        mask1 = (RelativeLayout) lockScreenView.findViewById(R.id.rlDisable);
        rl_time = (RelativeLayout) lockScreenView.findViewById(R.id.rlTime);
        tv_lockName = (TextView) lockScreenView.findViewById(R.id.tvLockName);
        // Both lock name labels show the same AppConstants.lastKey text, each shown or hidden by
        // the same preference.
        tv_lockName.setText(AppConstants.lastKey);
        final boolean isLockName = AppPrefs.getInstance().isShowLockName();
        if (isLockName)
            tv_lockName.setVisibility(View.VISIBLE);
        else
            tv_lockName.setVisibility(View.INVISIBLE);
        slideUp = (GradientHorizontalTextView) lockScreenView.findViewById(R.id.tvSlide);
        slideUp.setAnimationEnabled(true);
        hourTextView = (TextView) lockScreenView.findViewById(R.id.tvHour);
        minuteTextView = (TextView) lockScreenView.findViewById(R.id.tvMinute);
        tv_week = (TextView) lockScreenView.findViewById(R.id.tvWeekDay);
        rl_content = (RelativeLayout) lockScreenView.findViewById(R.id.rlContain);
        // Screens narrower than 324 dp get the content box pinned to 320 dp; for example a 320 dp
        // wide screen gets a 320 dp box, matching the 320 or 324 dp ad widths requested in
        // dismissLock and jumpClean.
        int width = AppUtils.getScreenWidth();
        if (width < AppUtils.dpToPx(324)) {
            RelativeLayout.LayoutParams lpAd = (RelativeLayout.LayoutParams) rl_content.getLayoutParams();
            lpAd.width = AppUtils.dpToPx(320);
            rl_content.setLayoutParams(lpAd);
        }
        rl_refresh = (RelativeLayout) lockScreenView.findViewById(R.id.rlRefresh);
        iv_refresh = (ImageView) lockScreenView.findViewById(R.id.ivRefresh);
        iv_refresh_animator = (ImageView) lockScreenView.findViewById(R.id.ivRefreshAnimator);
        // Spinner set to the smallest size preset with white arcs, a transparent background and
        // full alpha, so only the arc shows in place of the refresh icon.
        refreshAnimDrawable = new RefreshSpinnerDrawable(AppContext.getContext(), iv_refresh_animator);
        refreshAnimDrawable.setSize(0);
        refreshAnimDrawable.setColorSchemeColors(stateSet);
        refreshAnimDrawable.setBackgroundColor(0);
        refreshAnimDrawable.setAlpha(255);
        iv_refresh_animator.setImageDrawable(refreshAnimDrawable);

        // Built only once because this object outlives each lock view; rebuilding would add a
        // second update listener to a new animator each time.
        if (refreshAnimator == null) {
            refreshAnimator = ValueAnimator.ofFloat(0f, 1f);
            refreshAnimator.setDuration(600);
            refreshAnimator.setInterpolator(new DecelerateInterpolator());
            refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Over 600 ms with deceleration the value runs 0 to 1, so the arrow grows to
                    // half scale, the arc trims out to 0.8 and the rotation reaches 1; halfway
                    // through, at 0.5, the arrow is at 0.25 and the arc ends at 0.4.
                    float value = (Float) animation.getAnimatedValue();
                    refreshAnimDrawable.setArrowScale(value * 0.5f);
                    refreshAnimDrawable.setStartEndTrim(0f, value * 0.8f);
                    refreshAnimDrawable.setProgressRotation(value);
                }
            });
        }

        if (type == 1) {
            iv_point1_1 = (ImageView) lockScreenView.findViewById(R.id.ivPoint1);
            iv_point2_1 = (ImageView) lockScreenView.findViewById(R.id.ivPoint2);
            // Loads the thin clock font from assets on every build and applies it to the hour,
            // minute and centered percentage digits.
            Typeface mTypeface = Typeface.createFromAsset(AppContext.getContext().getAssets(), "HELVETICANEUETHN.TTF");
            hourTextView.setTypeface(mTypeface);
            minuteTextView.setTypeface(mTypeface);

            rl_battery_1 = (RelativeLayout) lockScreenView.findViewById(R.id.rlBattery);

            rl_elec_1 = (RelativeLayout) lockScreenView.findViewById(R.id.rlElec);
            ll_battery_1 = (LinearLayout) lockScreenView.findViewById(R.id.llElecPercent);
            tv_elec_battery_1 = (TextView) lockScreenView.findViewById(R.id.tvElecPercent);
            iv_plug_1 = (ImageView) lockScreenView.findViewById(R.id.ivPlugg);
            ll_elec_time_1 = (LinearLayout) lockScreenView.findViewById(R.id.llElecTime);
            elecHourTextView = (TextView) lockScreenView.findViewById(R.id.tvElecHour);
            elecHourUnitTextView = (TextView) lockScreenView.findViewById(R.id.tvElecHourUnit);
            elecMinuteTextView = (TextView) lockScreenView.findViewById(R.id.tvElecMinute);
            elecTimeFullTextView = (TextView) lockScreenView.findViewById(R.id.tvElecFull);

            // The centered battery block is only made visible by updateElecLevel when charging
            // with no network; elsewhere it is kept hidden.
            elecCenterLayout = (RelativeLayout) lockScreenView.findViewById(R.id.rlElecCenter);
            elecPercentCenterText = (TextView) lockScreenView.findViewById(R.id.tvElecPercentCenter);
            elecPercentCenterUnitText = (TextView) lockScreenView.findViewById(R.id.tvElecPercentCenterUnit);
            elecTimeTipCenterText = (TextView) lockScreenView.findViewById(R.id.tvElecTimeTipCenter);
            elecTimeCenterLayout = (LinearLayout) lockScreenView.findViewById(R.id.llElectimeCenter);
            elecHourCenterText = (TextView) lockScreenView.findViewById(R.id.tvElecHourCenter);
            elecHourUnitCenterText = (TextView) lockScreenView.findViewById(R.id.tvElecHourUnitCenter);
            elecMinuteCenterText = (TextView) lockScreenView.findViewById(R.id.tvElecMinuteCenter);
            elecMinuteCenterUnitText = (TextView) lockScreenView.findViewById(R.id.tvElecMinuteCenterUnit);
            elecFullCenterText = (TextView) lockScreenView.findViewById(R.id.tvElecFullCenter);

            elecPercentCenterText.setTypeface(mTypeface);
            elecPercentCenterUnitText.setTypeface(mTypeface);
        }

        if (type == 2) {
            rl_elec_progress_2 = (RelativeLayout) lockScreenView.findViewById(R.id.rlElecProgress);
            iv_speed = (ImageView) lockScreenView.findViewById(R.id.ivSpeed);
            iv_speed_progress = (ImageView) lockScreenView.findViewById(R.id.ivSpeedProgress);
            iv_continue = (ImageView) lockScreenView.findViewById(R.id.ivContinue);
            iv_continue_progress = (ImageView) lockScreenView.findViewById(R.id.ivContinueProgress);
            iv_trickle = (ImageView) lockScreenView.findViewById(R.id.ivTrickle);

            speedText = (TextView) lockScreenView.findViewById(R.id.tvSpeed);
            continuousText = (TextView) lockScreenView.findViewById(R.id.tvContinuous);
            trickleText = (TextView) lockScreenView.findViewById(R.id.tvTrickle);

            // Status bar style battery icon, percentage and charge mark that onBatteryChanged
            // keeps up to date.
            top_battery = (ImageView) lockScreenView.findViewById(R.id.ivElecTopIcon);
            top_elec = (TextView) lockScreenView.findViewById(R.id.tvElecTopPercent);
            top_charge = (ImageView) lockScreenView.findViewById(R.id.ivElecTopChargeIcon);

            // The switch button opens the toggle panel and the camera button only shakes the
            // screen; both listeners are in initListeners.
            iv_switch = (ImageView) lockScreenView.findViewById(R.id.ivSwitch);
            iv_cameral = (ImageView) lockScreenView.findViewById(R.id.ivCamera);
            rl_func_root = (RelativeLayout) lockScreenView.findViewById(R.id.rlFuncRoot);
            iv_more_3 = (ImageView) lockScreenView.findViewById(R.id.ivMoreFunc);
            if (isCanShow)
                iv_more_3.setVisibility(View.VISIBLE);
            else
                iv_more_3.setVisibility(View.INVISIBLE);
            mask3 = (RelativeLayout) lockScreenView.findViewById(R.id.rlDisableFunc);
            tv_lockName_3 = (TextView) lockScreenView.findViewById(R.id.tvLockNameFunc);
            tv_lockName_3.setText(AppConstants.lastKey);
            if (isLockName)
                tv_lockName_3.setVisibility(View.VISIBLE);
            else
                tv_lockName_3.setVisibility(View.INVISIBLE);
            dataIcon_2 = (ImageView) lockScreenView.findViewById(R.id.ivData);
            wifiIcon_2 = (ImageView) lockScreenView.findViewById(R.id.ivWifi);
            wifiText = (TextView) lockScreenView.findViewById(R.id.tvWifi);
            hotspotI = (ImageView) lockScreenView.findViewById(R.id.ivHotspot);
            locationIcon_2 = (ImageView) lockScreenView.findViewById(R.id.ivLocation);
            bluetoothIcon_2 = (ImageView) lockScreenView.findViewById(R.id.ivBluetooth);
            calculatorIcon_2 = (ImageView) lockScreenView.findViewById(R.id.ivCalculator);
            sleepIcon_2 = (ImageView) lockScreenView.findViewById(R.id.ivSleep);
            audioText = (TextView) lockScreenView.findViewById(R.id.tvAudio);
            audioIcon_2 = (ImageView) lockScreenView.findViewById(R.id.ivAudio);
            lockerIcon = (ImageView) lockScreenView.findViewById(R.id.ivLocker);
        }
        // Clearing rl_content drops the previous wrapper's view before the new one is added.
        lockAdWrapper = new LockContentView();
        rl_content.removeAllViews();
        View adWrapper = lockAdWrapper.createView();
        // The wrapper view is attached only when a network is available at build time;
        // updateAdVisibility later shows or hides the container but does not attach it.
        if (NetworkState.isNetworkAvailable())
            rl_content.addView(adWrapper);
        ViewUtils.keepImmersive(lockScreenView);
    }

    /**
     * Wires the gesture and click handling; listeners shared by both layouts come first, then a
     * horizontal-only swipe for type 1, or for type 2 the panel switches, menu mask and a two-axis
     * swipe.
     */
    private void initListeners() {
        // Tapping the GIF unlocks and, through the isFromTools branch of dismissLock, opens the
        // tools screen.
        gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromTools = true;
                dismissLock();
            }
        });

        rl_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh is ignored until the wrapper reports its current content fully scaled
                // in, so taps cannot stack loads.
                if (!lockAdWrapper.isFullyScaled()) {
                    AppLog.info(" 上一个还没好  return");
                    return;
                }
                // Swaps the static icon for the spinner; stopRefreshAnimation swaps them back, so
                // whoever finishes the load is expected to call it.
                iv_refresh.setVisibility(View.GONE);
                iv_refresh_animator.setVisibility(View.VISIBLE);
                refreshAnimator.start();
                refreshAnimDrawable.start();
                AppContext.getReportListener().report(AppConstants.lockerSdkRefreshKey, "", null);
                lockAdWrapper.showCurrentTab();
            }
        });
        // The menu button only reveals a mask; tapping the mask then opens the disable tip window
        // and hides the mask again.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mask1.setVisibility(View.VISIBLE);
            }
        });
        mask1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisableTipWindow.getInstance().show();
                mask1.setVisibility(View.GONE);
            }
        });
        if (type == 1) {
            // Type 1 swipe: the root follows the finger to the right only, and release decides by
            // the finger's distance from the start point, not by the view's position.
            rl_root_1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            eventX = event.getRawX();
                            // Any new touch hides an open menu mask.
                            mask1.setVisibility(View.GONE);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            touchX = event.getRawX();
                            float moveX = touchX - eventX;

                            // Leftward movement leaves the root where it was, so it never slides
                            // off to the left.
                            if (moveX > 0) {
                                rl_root_1.setX(moveX);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            touchX = event.getRawX();
                            float x = touchX - eventX;
                            // Release more than 30 dp to the right of the start unlocks; for
                            // example a 20 dp drag, or any drag to the left, snaps back to 0.
                            if (x > 0) {
                                if (x > AppUtils.dpToPx(30)) {
                                    slideRightAndUnlock();
                                } else {
                                    slideBack();
                                }
                            } else {
                                slideBack();
                            }
                            break;
                    }
                    // Returning true keeps the MOVE and UP events of the gesture coming to this
                    // listener.
                    return true;
                }
            });
        }

        if (type == 2) {
            iv_cameral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shakeRoot();
                }
            });
            iv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_func_root.setVisibility(View.VISIBLE);
                    lockRoot.setVisibility(View.GONE);
                }
            });
            rl_func_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_func_root.setVisibility(View.GONE);
                    lockRoot.setVisibility(View.VISIBLE);
                }
            });
            iv_more_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mask3.setVisibility(View.VISIBLE);
                }
            });
            mask3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisableTipWindow.getInstance().show();
                    mask3.setVisibility(View.GONE);
                }
            });
            // Type 2 swipe allows one axis at a time: horizontal movement only while the root sits
            // at Y 0, vertical only while it sits at X 0, and release decides by where the view
            // ended up.
            rl_root_1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            eventX = event.getRawX();
                            eventY = event.getRawY();
                            mask1.setVisibility(View.GONE);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            touchX = event.getRawX();
                            touchY = event.getRawY();
                            float moveX = touchX - eventX;
                            float moveY = touchY - eventY;

                            if (moveX > 0) {
                                if (rl_root_1.getY() == 0)
                                    rl_root_1.setX(moveX);
                            }

                            // vertical drag only when the touch started in the bottom-right quarter
                            if (!(eventX < AppUtils.getScreenWidth() / 4 * 3) && !(eventY < AppUtils.getScreenHeight() / 4 * 3)) {
                                if (rl_root_1.getX() == 0) {
                                    // Downward movement is clamped to 0, so the root can only be
                                    // pulled upward.
                                    if (moveY > 0)
                                        moveY = 0;
                                    rl_root_1.setY(moveY);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:

                            // Past a third of the screen width unlocks; on a 1080 px wide screen
                            // that means more than 360 px, less springs back.
                            if (rl_root_1.getX() > 0) {
                                if (rl_root_1.getX() > AppUtils.getScreenWidth() / 3) {
                                    slideRightAndUnlock();
                                } else {
                                    slideBack();
                                }
                            }

                            if (rl_root_1.getY() < 0) {
                                // Pulled up more than a quarter of the height, for example past
                                // -480 px on a 1920 px screen, it slides away; otherwise it drops
                                // back to 0.
                                if (rl_root_1.getY() < -AppUtils.getScreenHeight() / 4) {
                                    //相机
                                    if (eventX > AppUtils.getScreenWidth() / 4 * 3 && eventY > AppUtils.getScreenHeight() / 4 * 3) {
                                        slideUpToCamera(true);
                                    } else {
                                        slideUpToCamera(false);
                                    }
                                } else {
                                    slideDownBack();
                                }
                            }

                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Bounces the root up by 20 dp and back twice over 500 ms by animating its Y; it is what the
     * camera button does instead of opening the camera.
     */
    private void shakeRoot() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, -AppUtils.dpToPx(20), 0, -AppUtils.dpToPx(20), 0)
                .setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rl_root_1.setY(value);
            }
        });
        animator.start();
    }

    /**
     * Ignores a new request while the previous slide runs; otherwise animates X from where the
     * finger left it to the full screen width in 150 ms.
     */
    private void slideRightAndUnlock() {
        if (slideRightAnimator != null && slideRightAnimator.isRunning()) {
            return;
        }
        slideRightAnimator = ValueAnimator.ofFloat(rl_root_1.getX(), AppUtils.getScreenWidth())
                .setDuration(150);
        slideRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rl_root_1.setX(value);
            }
        });
        slideRightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Sets isFromClean just before unlocking, so dismissLock takes its clean branch
                // unless the overlay was already removed or the keyguard is locked or suppression
                // is on.
                isFromClean = true;
                dismissLock();
            }
        });
        slideRightAnimator.start();
    }

    /**
     * Animates X back to 0 in 150 ms from wherever the drag left it; a request during a running
     * return is dropped.
     */
    private void slideBack() {
        if (slideBackAnimator != null && slideBackAnimator.isRunning()) {
            return;
        }
        slideBackAnimator = ValueAnimator.ofFloat(rl_root_1.getX(), 0)
                .setDuration(150);
        slideBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rl_root_1.setX(value);
            }
        });
        slideBackAnimator.start();
    }

    /**
     * Slides the root up off screen in 150 ms from its current Y; the flag is read at the end of
     * the animation, so the camera starts before the overlay is dismissed.
     */
    private void slideUpToCamera(boolean isCamera) {
        if (slideUpAnimator != null && slideUpAnimator.isRunning()) {
            return;
        }
        slideUpAnimator = ValueAnimator.ofFloat(rl_root_1.getY(), -AppUtils.getScreenHeight())
                .setDuration(150);
        slideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rl_root_1.setY(value);
            }
        });
        slideUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isCamera) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The context is not an Activity, so a new task is required to start the
                    // camera.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getContext().startActivity(intent);
                }
                // No follow-up flag is set here, so what dismissLock starts afterwards depends
                // only on flags set earlier.
                dismissLock();
            }
        });
        slideUpAnimator.start();
    }

    /**
     * Animates Y back to 0 in 150 ms; a request during a running return is dropped.
     */
    private void slideDownBack() {
        if (slideDownAnimator != null && slideDownAnimator.isRunning()) {
            return;
        }
        slideDownAnimator = ValueAnimator.ofFloat(rl_root_1.getY(), 0)
                .setDuration(150);
        slideDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rl_root_1.setY(value);
            }
        });
        slideDownAnimator.start();
    }

    /**
     * Called with true on creation and, judging by its flag, with false when an existing lock is
     * shown again; it also returns a type 2 lock to its main panel.
     */
    public void refresh(boolean isShow) {
        if (AppUtils.shouldRunWifiCheck())
            NewsConfigManager.getInstance().fetchNews();
        // The stored day is compared with today's date string; the first refresh on a new day
        // zeroes the clean counter and records the day, so the daily_limit check in jumpClean
        // counts per day.
        if (!AppUtils.getCurrentDate().equals(AppPrefs.getInstance().getCleanDay())) {
            AppPrefs.getInstance().setShowCleanCount(0);
            AppPrefs.getInstance().recordCleanDay();
        }
        // Same daily reset for the counter that jumpWifi checks against its own daily_limit.
        if (!AppUtils.getCurrentDate().equals(AppPrefs.getInstance().getWifiDay())) {
            AppPrefs.getInstance().setShowWifiCount(0);
            AppPrefs.getInstance().recordWifiDay();
        }
        updateTime();
        showLockState(isShow);
        // Closes the toggle panel so every refresh shows the clock panel; skipped while the type 2
        // views are unset.
        if (type == 2 && rl_func_root != null && lockRoot != null) {
            rl_func_root.setVisibility(View.GONE);
            lockRoot.setVisibility(View.VISIBLE);
        }
    }

    private ImageView wifiIcon_2;

    /**
     * Reads every toggle state on a new thread named a, since some of these reads may block, and
     * posts one main-thread update per toggle so no view is touched off the main thread.
     */
    private void loadToggleStates() {
        new Thread("a") {
            @Override
            public void run() {
                final boolean isDataEnable = LockToggles.isMobileDataConnected();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDataEnable)
                            dataIcon_2.setImageResource(R.drawable.data_icon_locker_selected);
                        else
                            dataIcon_2.setImageResource(R.drawable.data_icon_locker_default);
                    }
                });
                // Both helpers read on this worker thread and post their own view updates.
                updateWifi();
                updateHotspot();
                final boolean isLocationEnable = LockToggles.isLocationEnabled();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLocationEnable)
                            locationIcon_2.setImageResource(R.drawable.location_icon_locker_selected);
                        else
                            locationIcon_2.setImageResource(R.drawable.location_icon_locker_default);
                    }
                });

                final boolean isBluetooth = LockToggles.isBluetoothEnabled();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isBluetooth)
                            bluetoothIcon_2.setImageResource(R.drawable.bluetooth_icon_locker_selected);
                        else
                            bluetoothIcon_2.setImageResource(R.drawable.bluetooth_icon_locker_default);
                    }
                });

                final long sleepTime = LockToggles.getScreenOffTimeout();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the five exact timeouts of 30 s, 1, 2, 5 and 10 minutes, in
                        // milliseconds, get a matching icon; any other value, such as 15000, shows
                        // the not-available icon.
                        if (sleepTime == 30000) {
                            sleepIcon_2.setImageResource(R.drawable.sleep_30s_icon_locker_selected);
                        } else if (sleepTime == 60000) {
                            sleepIcon_2.setImageResource(R.drawable.sleep_1m_icon_locker_selected);
                        } else if (sleepTime == 120000) {
                            sleepIcon_2.setImageResource(R.drawable.sleep_2m_icon_locker_selected);
                        } else if (sleepTime == 300000) {
                            sleepIcon_2.setImageResource(R.drawable.sleep_5m_icon_locker_selected);
                        } else if (sleepTime == 600000) {
                            sleepIcon_2.setImageResource(R.drawable.sleep_10m_icon_locker_selected);
                        } else {
                            sleepIcon_2.setImageResource(R.drawable.na_icon_locker_default);
                        }
                    }
                });

                final int rType = LockToggles.getRingerMode();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Three separate checks, but rType is read once, so at most one matches;
                        // an unlisted mode leaves the icon and text from the layout.
                        if (rType == AudioManager.RINGER_MODE_SILENT) {
                            audioIcon_2.setImageResource(R.drawable.ringtone_icon_locker_default);
                            audioText.setText(AppContext.getContext().getString(R.string.mute));
                        }
                        if (rType == AudioManager.RINGER_MODE_VIBRATE) {
                            audioIcon_2.setImageResource(R.drawable.vibrated_icon_locker_selected);
                            audioText.setText(AppContext.getContext().getString(R.string.vibrate));
                        }
                        if (rType == AudioManager.RINGER_MODE_NORMAL) {
                            audioIcon_2.setImageResource(R.drawable.ringtone_icon_locker_selected);
                            audioText.setText(AppContext.getContext().getString(R.string.ringtone));
                        }
                    }
                });
                final int aFlag = LockToggles.getAutoRotateFlag();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A flag of 0 shows the selected lock icon, any other value the default
                        // one, the same mapping the click handler keeps.
                        if (aFlag == 0) {
                            lockerIcon.setImageResource(R.drawable.lock_icon_locker_selected);
                        } else {
                            lockerIcon.setImageResource(R.drawable.lock_icon_locker_default);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Each toggle either opens a settings screen and unlocks, or flips the setting in the
     * background and updates its icon only when the setter reports success.
     */
    private void initToggleListeners() {
        dataIcon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings screens open behind the overlay, so each of these taps also dismisses
                // the lock to reveal them.
                LockToggles.openDataRoamingSettings();
                LockScreenView.this.dismissLock();
            }
        });
        wifiIcon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBusyWifi)
                    return;
                isBusyWifi = true;
                TaskExecutor2.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Decides by connection, not by whether Wi-Fi is switched on: Wi-Fi that
                        // is on but not connected is treated as off and set to enabled again.
                        boolean isWifiConnect = LockToggles.isWifiConnected();
                        if (isWifiConnect) {
                            if (LockToggles.setWifiEnabled(false)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        wifiIcon_2.setImageResource(R.drawable.wifi_icon_locker_default);
                                        wifiText.setText(AppContext.getContext().getString(R.string.wi_fi));
                                    }
                                });
                            }
                        } else {
                            if (LockToggles.setWifiEnabled(true)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        wifiIcon_2.setImageResource(R.drawable.wifi_icon_locker_selected);
                                        // The SSID is read on the main thread right after the
                                        // enable call, so it may not be known yet; refreshWifiText
                                        // can update it later.
                                        String ssid = LockToggles.getWifiSsid();
                                        wifiText.setText(ssid);
                                        // Turning Wi-Fi on resets the hotspot icon to off,
                                        // mirroring the hotspot handler, which resets the Wi-Fi
                                        // icon and text.
                                        hotspotI.setImageResource(R.drawable.hotspot_icon_locker_default);
                                    }
                                });
                            }
                        }
                        // Cleared on the worker thread after the post is queued, whether or not
                        // the setter succeeded, so the next tap is accepted even if the icon
                        // update is still pending.
                        isBusyWifi = false;
                    }
                });
            }
        });
        hotspotI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBusyHotspot)
                    return;
                isBusyHotspot = true;
                TaskExecutor2.execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean isHotspotConnect = LockToggles.isWifiApEnabled();
                        if (isHotspotConnect) {
                            if (LockToggles.setWifiApEnabled(false)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hotspotI.setImageResource(R.drawable.hotspot_icon_locker_default);
                                    }
                                });
                            }
                        } else {
                            if (LockToggles.setWifiApEnabled(true)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hotspotI.setImageResource(R.drawable.hotspot_icon_locker_selected);
                                        wifiIcon_2.setImageResource(R.drawable.wifi_icon_locker_default);
                                        wifiText.setText(AppContext.getContext().getString(R.string.wi_fi));
                                    }
                                });
                            }
                        }
                        isBusyHotspot = false;
                    }
                });
            }
        });
        locationIcon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockToggles.openLocationSettings();
                LockScreenView.this.dismissLock();
            }
        });
        bluetoothIcon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBusyBluetooth)
                    return;
                isBusyBluetooth = true;
                // Runs on a new thread named b rather than on the shared executor; the flow and
                // busy flag handling match the Wi-Fi toggle.
                new Thread("b") {
                    @Override
                    public void run() {
                        boolean isBluetoothConnect = LockToggles.isBluetoothEnabled();
                        if (isBluetoothConnect) {
                            if (LockToggles.setBluetoothEnabled(false)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bluetoothIcon_2.setImageResource(R.drawable.bluetooth_icon_locker_default);
                                    }
                                });
                            }
                        } else {
                            if (LockToggles.setBluetoothEnabled(true)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bluetoothIcon_2.setImageResource(R.drawable.bluetooth_icon_locker_selected);
                                    }
                                });
                            }
                        }
                        isBusyBluetooth = false;
                    }
                }.start();
            }
        });
        calculatorIcon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockToggles.openCalculator();
                LockScreenView.this.dismissLock();
            }
        });
        // Steps the screen-off timeout one value up the cycle 30 s, 1, 2, 5, 10 minutes and back
        // to 30 s; for example 120000 ms becomes 300000 ms with the 5 minute icon, and any
        // off-cycle value restarts at 30000.
        sleepIcon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBusySleep)
                    return;
                isBusySleep = true;
                TaskExecutor2.execute(new Runnable() {
                    @Override
                    public void run() {
                        int sValue = LockToggles.getScreenOffTimeout();
                        if (sValue == 30000) {
                            if (LockToggles.setScreenOffTimeout(60000)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sleepIcon_2.setImageResource(R.drawable.sleep_1m_icon_locker_selected);
                                    }
                                });
                            }
                        } else if (sValue == 60000) {
                            if (LockToggles.setScreenOffTimeout(120000)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sleepIcon_2.setImageResource(R.drawable.sleep_2m_icon_locker_selected);
                                    }
                                });
                            }
                        } else if (sValue == 120000) {
                            if (LockToggles.setScreenOffTimeout(300000)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sleepIcon_2.setImageResource(R.drawable.sleep_5m_icon_locker_selected);
                                    }
                                });
                            }
                        } else if (sValue == 300000) {
                            if (LockToggles.setScreenOffTimeout(600000)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sleepIcon_2.setImageResource(R.drawable.sleep_10m_icon_locker_selected);
                                    }
                                });
                            }
                        } else if (sValue == 600000) {
                            if (LockToggles.setScreenOffTimeout(30000)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sleepIcon_2.setImageResource(R.drawable.sleep_30s_icon_locker_selected);
                                    }
                                });
                            }
                        } else {
                            if (LockToggles.setScreenOffTimeout(30000)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sleepIcon_2.setImageResource(R.drawable.sleep_30s_icon_locker_selected);
                                    }
                                });
                            }
                        }
                        isBusySleep = false;
                    }
                });

            }
        });
        audioIcon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBusyAudio)
                    return;
                isBusyAudio = true;
                // The ringer mode is read on the worker thread, but the change and feedback run on
                // the main thread: silent becomes vibrate with a 100 ms buzz, vibrate becomes
                // normal with the default notification sound, and normal becomes silent.
                TaskExecutor2.execute(new Runnable() {
                    @Override
                    public void run() {
                        final int rType = LockToggles.getRingerMode();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (rType == AudioManager.RINGER_MODE_SILENT) {
                                    LockToggles.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                                    audioIcon_2.setImageResource(R.drawable.vibrated_icon_locker_selected);
                                    audioText.setText(AppContext.getContext().getString(R.string.vibrate));
                                    Vibrator v = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(100);
                                }
                                if (rType == AudioManager.RINGER_MODE_VIBRATE) {
                                    LockToggles.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                                    audioIcon_2.setImageResource(R.drawable.ringtone_icon_locker_selected);
                                    audioText.setText(AppContext.getContext().getString(R.string.ringtone));
                                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                    Ringtone r = RingtoneManager.getRingtone(AppContext.getContext(), notification);
                                    r.play();
                                }
                                if (rType == AudioManager.RINGER_MODE_NORMAL) {
                                    LockToggles.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                                    audioIcon_2.setImageResource(R.drawable.ringtone_icon_locker_default);
                                    audioText.setText(AppContext.getContext().getString(R.string.mute));
                                }
                                // Cleared inside the posted runnable, after the change, so a
                                // second tap is ignored until the first is applied; it is cleared
                                // even when the mode matched none of the three.
                                isBusyAudio = false;
                            }
                        });
                    }
                });
            }
        });
        // Runs on the main thread without a busy flag, flipping the auto-rotate flag between 0 and
        // 1 and its icon with it.
        lockerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int aFlag = LockToggles.getAutoRotateFlag();
                if (aFlag == 0) {
                    LockToggles.setAutoRotate(1);
                    lockerIcon.setImageResource(R.drawable.lock_icon_locker_default);
                } else {
                    LockToggles.setAutoRotate(0);
                    lockerIcon.setImageResource(R.drawable.lock_icon_locker_selected);
                }
            }
        });
    }

    /**
     * Meant for a worker thread: reads connection state and SSID where it is called and posts only
     * the view change.
     */
    private void updateWifi() {
        final boolean isWifiConnect = LockToggles.isWifiConnected();
        final String ssid = LockToggles.getWifiSsid();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isWifiConnect) {
                    wifiIcon_2.setImageResource(R.drawable.wifi_icon_locker_selected);
                    wifiText.setText(ssid);
                } else {
                    wifiIcon_2.setImageResource(R.drawable.wifi_icon_locker_default);
                    wifiText.setText(AppContext.getContext().getString(R.string.wi_fi));
                }
            }
        });
    }

    /**
     * Reads the hotspot state on the calling thread and posts the icon change, like updateWifi.
     */
    private void updateHotspot() {
        final boolean isHotspotOpen = LockToggles.isWifiApEnabled();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isHotspotOpen) {
                    hotspotI.setImageResource(R.drawable.hotspot_icon_locker_selected);
                } else {
                    hotspotI.setImageResource(R.drawable.hotspot_icon_locker_default);
                }
            }
        });
    }

    /**
     * Opens the news item the content wrapper last held, passing its link, the whole item and an
     * isFromLock marker; does nothing if the wrapper has no item.
     */
    public void jumpNews() {
        NewsData mNewsData = lockAdWrapper.newsData;
        if (mNewsData != null) {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("url", mNewsData.link);
            intent.putExtra("newsData", mNewsData);
            intent.putExtra("isFromLock", true);
            // CLEAR_TASK together with NEW_TASK starts the screen in a fresh task, and NO_HISTORY
            // drops it once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Only picks the charging argument for showLock; logging aside, both branches differ only in
     * that flag.
     */
    private void showLockState(boolean isShow) {
        if (BatteryStatus.isCharging()) {
            AppLog.info("  在充电 ");
            showLock(true, isShow);
        } else {
            AppLog.info("  没有充电 ");
            showLock(false, isShow);
        }
    }

    /**
     * Does nothing when no lock view exists, so a second call, for example from a late animation
     * end, is harmless. Otherwise it hides the overlay, reports the unlock, releases the view and
     * receivers, and then starts the highest-priority follow-up whose flag is set.
     */
    public void dismissLock() {
        if (lockScreenView != null) {
            ViewUtils.setLowProfileMode(lockScreenView);
            LockStatusReporter.reportStatus();
            AppContext.getReportListener().report(AppConstants.userUnlockKey, "", null);
            // The clean-status report sends 1 when the clean jump preference is on and 0 when it
            // is off, on every unlock.
            if (AppPrefs.getInstance().isJumpClean())
                AppContext.getReportListener().report(AppConstants.lockCleanStatusKey, "status", 1L);
            else
                AppContext.getReportListener().report(AppConstants.lockCleanStatusKey, "status", 0L);
            // On the OEM builds the helper detects, the lock lives in activities that are
            // finished; elsewhere it is a window that is hidden.
            if (ManufacturerUtils.isChineseOem())
                ActivityHelper.finishAll();
            else
                LockScreenWindow.getInstance().hide();
            // Clearing the reference is what makes hasLockShowing report false; stopGif still
            // works after gif is nulled because it uses the cached drawable1.
            lockScreenView = null;
            gif = null;
            stopGif();
            AppLog.info("  删除了锁屏 ");
            ReceiverManager.getInstance().unregisterReceivers();
            // With a system keyguard still up, or while suppressed, no screen is started, since it
            // would open behind the keyguard or over whatever caused the suppression.
            if (KeyguardUtils.isKeyguardLocked() || isSuppressed) {
                AppLog.info(" 有系统锁 或者 来电话了  return");
                return;
            }
            // Only the first set flag in this order is acted on: clean, girls, news, tools, video,
            // video ad, GIF, then game.
            if (isFromClean) {
                // Before the clean check, preloads a 250 dp tall lock ad, 320 dp wide on screens
                // under 324 dp and 324 dp otherwise, tagged by layout type, when ads and the ad
                // cache are allowed.
                if (AdUtils.canShowAd() && AppPrefs.getInstance().isUsingAdCache()) {
                    if (type == 1) {
                        AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(), new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "news_lock1").setSize(AppUtils.getScreenWidthDp() < 324 ? 320 : 324, 250).build(), null);
                    } else {
                        AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(), new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "news_lock2").setSize(AppUtils.getScreenWidthDp() < 324 ? 320 : 324, 250).build(), null);
                    }
                }
                jumpClean();
            } else if (isFromGirls) {
                jumpGirls();
            } else if (isFromNews) {
                jumpNews();
            } else if (isFromTools) {
                jumpTools();
            } else if (goVideoActivity) {
                jumpVideo();
            } else if (isJumpLockVideo) {
                jumpVideoAd();
            } else if (goGifActivity) {
                jumpGif();
            } else if (goGameActivity) {
                jumpGame();
            }
        }
    }

    /**
     * Starts the app's configured target screen in a fresh task, passing a bundle with index 1 and
     * type 2 under the key data.
     */
    public void jumpTools() {
        Intent intent = new Intent(AppContext.getContext(), AppConstants.targetClass);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        bundle.putInt("type", 2);
        intent.putExtra("data", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * Starts the clean screen only if every gate passes, in this order: ads allowed, server
     * switch, user preference, network, memory score, time since last show, daily count; each
     * later failure reports its own reason key and returns.
     */
    public void jumpClean() {
        AppLog.debug("jumpClean");
        if (!AdUtils.canShowAd())
            return;
        if (!AppUtils.isCleanFunctionOpen()) {
            AppLog.info("unlock clean server function close");
            return;
        } else if (!AppPrefs.getInstance().isJumpClean()) {
            AppLog.info(" unlock clean function not open");
            return;
        }
        if (!NetworkState.isNetworkAvailable()) {
            AppLog.info(" 网络未连接");
            AppContext.getReportListener().report(AppConstants.lockCleanNoNetworkKey, null, null);
            return;
        }
        // True means the count still allows a show: for example with daily_limit 3, counts 0 to 2
        // pass and 3 fails.
        boolean isCountFull = AppPrefs.getInstance().getShowCleanCount() < AppConfig.config.data.lockConfig.daily_limit ? true : false;
        final long dt = System.currentTimeMillis() - AppPrefs.getInstance().getShowClean();

        AppLog.info(" 当前时间=" + System.currentTimeMillis() + "  上次时间=" + AppPrefs.getInstance().getShowClean() + " 间隔=" + dt / 60000.0f + " 服务器配置=" + AppConfig.config.data.lockConfig.time_interval);
        // The elapsed milliseconds are cut to whole minutes by integer division; for example
        // 899000 ms since the last show is 14 minutes, which fails a 15 minute interval.
        boolean isTimeFull = dt / 1000 / 60 >= AppConfig.config.data.lockConfig.time_interval ? true : false;
        // The memory score must be strictly above ram_proportion; equal fails.
        boolean isRamFull = MemoryUtils.getMemoryScore() > AppConfig.config.data.lockConfig.ram_proportion ? true : false;
        AppLog.info("  次数是否满足=" + isCountFull + "   时间是否满足=" + isTimeFull + "    内存是否满足=" + isRamFull);

        if (!isRamFull) {
            AppLog.info(" 内存不满足" + MemoryUtils.getMemoryScore());
            AppContext.getReportListener().report(AppConstants.lockCleanRamLimitKey, null, null);
            return;
        }
        if (!isTimeFull) {
            AppLog.info("时间太接近" + dt / 1000 / 60);
            AppContext.getReportListener().report(AppConstants.lockCleanIntervalLimitKey, null, null);
            return;
        }
        if (!isCountFull) {
            AppLog.info("超过触发次数" + AppPrefs.getInstance().getShowCleanCount());
            AppContext.getReportListener().report(AppConstants.lockCleanTimesLimitKey, null, null);
            return;
        }
        // Type 1 asks for a 250 dp tall ad 320 or 324 dp wide depending on screen width, any other
        // type a fixed 308 dp; the same size is registered as a request config and then preloaded
        // under the tag.
        int w;
        String tag;
        if (type == 1) {
            w = AppUtils.getScreenWidthDp() < 324 ? 320 : 324;
            AppLog.info("当前锁屏的类型是第一种  清理广告的宽度=" + w);
            tag = "clean1";
            AdManager.getInstance(AppContext.getContext()).addRequestConfig(new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "clean1").setSize(w, 250).build());
        } else {
            w = 308;
            AppLog.info("当前锁屏的类型是第二种  清理广告的宽度=" + 308);
            tag = "clean2";
            AdManager.getInstance(AppContext.getContext()).addRequestConfig(new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "clean2").setSize(308, 250).build());
        }
        // Start time of the preload, used by the listener to check that the ad arrived quickly
        // enough.
        final long currentTime = System.currentTimeMillis();
        AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(), new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), tag).setSize(w, 250).build(), new AdListener2() {
            @Override
            public void onFailed(Object p1, int p2, String p3, Object p4) {
                handleFailed((Ad2) p1, p2, p3, p4);
            }

            @Override
            public void onLoaded(Object p1) {
                handleLoaded((Ad2) p1);
            }

            public void handleLoaded(Ad2 ad2) {
                super.onLoaded(ad2);
                // An ad that arrives more than 2000 ms after the request is only reported as late,
                // with status 2, and no screen is opened.
                if (System.currentTimeMillis() - currentTime > 2000L)
                    AppContext.getReportListener().report(AppConstants.lockCleanNoAdKey, "status", 2L);
                else {
                    AppContext.getReportListener().report(AppConstants.lockCleanShowAbleKey, "", null);
                    // Type 1 opens CleanActivity and type 2 CleanActivityNew, each in a fresh task
                    // without history; any other type opens nothing even though the ad loaded.
                    if (type == 1) {
                        Intent intent = new Intent(context, CleanActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    if (type == 2) {
                        Intent intent = new Intent(context, CleanActivityNew.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }

            public void handleFailed(Ad2 ad2, int p2, String p3, Object p4) {
                super.onFailed(ad2, p2, p3, p4);
                // A failed load reports the no-ad key with status 1 and opens nothing.
                AppContext.getReportListener().report(AppConstants.lockCleanNoAdKey, "status", 1L);
            }

        });
    }

    /**
     * Starts GirlsActivity in a fresh task, clearing the app's existing task, with no gating.
     */
    public void jumpGirls() {
        Intent intent = new Intent(AppContext.getContext(), GirlsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * On the OEM builds that host the lock in activities the helper decides; elsewhere the lock
     * counts as shown exactly while lockScreenView is non-null, which createLockView sets and
     * dismissLock clears.
     */
    public boolean hasLockShowing() {
        if (ManufacturerUtils.isChineseOem()) {
            return ActivityHelper.isLockActivityOpen();
        }
        if (lockScreenView != null) {
            AppLog.info("  锁屏存在 ");
            return true;
        } else {
            AppLog.info("  锁屏不存在 ");
            return false;
        }
    }

    /**
     * Set from outside; dismissLock reads it to skip the follow-up screen.
     */
    public void setSuppressed(boolean isSuppressed) {
        this.isSuppressed = isSuppressed;
    }

    public boolean isSuppressed() {
        return isSuppressed;
    }


    /**
     * Returns early until initViews has set the views. Hour is 24-hour and zero-padded, minutes
     * are two digits, and the week line is two-digit month and day plus the full English weekday,
     * because the locale is fixed to English.
     */
    public void updateTime() {
        if (tv_week == null) {
            return;
        }

        AppLog.info("  设置时间 ");

        Date date = new Date();
        String HH = String.format(Locale.ENGLISH, "%tH", date);
        String mm = String.format(Locale.ENGLISH, "%tM", date);
        String weekDay = String.format(Locale.ENGLISH, "%tA", date);
        String MM = String.format(Locale.ENGLISH, "%tm", date);
        String dd = String.format(Locale.ENGLISH, "%td", date);

        hourTextView.setText(HH);
        minuteTextView.setText(mm);
        tv_week.setText(MM + "/" + dd + " " + weekDay);
    }

    /**
     * isShow true means the lock was just created: charging requests the ad for slot 0 at once,
     * otherwise the current tab loads its content. For a lock already on screen, only charging
     * requests the ad.
     */
    public void showLock(boolean isCharging, boolean isShow) {
        // Re-applies the charging layout and the content area's visibility on every call.
        updateBatteryState();
        updateAdVisibility();
        // On type 1 the centered charge block belongs only to the charging state, so it is hidden
        // first when not charging.
        if (type == 1 && !isCharging)
            elecCenterLayout.setVisibility(View.GONE);
        if (isShow) {
            AppLog.info(" 刚创建锁屏 ");
            if (isCharging) {
                AppLog.info(" 在充电 都显示广告");
                lockAdWrapper.requestScreenAd(0);
            } else {
                AppLog.info(" 没在充电 两个都开始按照加载");
                lockAdWrapper.showCurrentTab();
            }
        } else {
            AppLog.info(" 已经有锁屏了 ");
            if (isCharging) {
                AppLog.info(" 在充电 都显示广告");
                lockAdWrapper.requestScreenAd(0);
            }
        }
    }

    /**
     * Called with the current battery percentage; type 1 redraws its charge display, type 2 its
     * stage bar and status icon. The type 2 part waits until the type 2 views exist.
     */
    public void onBatteryChanged(int level) {
        AppLog.info("  当前电量= " + level);
        if (type == 1) {
            updateElecLevel(level);
        }

        if (type == 2 && rl_elec_progress_2 != null) {
            // The stage bar and charge mark show only while charging; the battery icon and
            // percentage update either way.
            if (BatteryStatus.isCharging()) {
                rl_elec_progress_2.setVisibility(View.VISIBLE);
                updateElecInfoIcons(level);
                top_charge.setVisibility(View.VISIBLE);
            } else {
                rl_elec_progress_2.setVisibility(View.GONE);
                top_charge.setVisibility(View.GONE);
            }

            // Icon buckets: below 5 is empty, below 25 the quarter icon, below 50 half, below 95
            // three quarters, else full; for example 60 shows the three-quarter icon.
            if (level < 5) {
                top_battery.setImageResource(R.drawable.battery_icon_locker_0);
            } else if (level < 25) {
                top_battery.setImageResource(R.drawable.battery_icon_locker_25);
            } else if (level < 50) {
                top_battery.setImageResource(R.drawable.battery_icon_locker_50);
            } else if (level < 95) {
                top_battery.setImageResource(R.drawable.battery_icon_locker_75);
            } else {
                top_battery.setImageResource(R.drawable.battery_icon_locker_100);
            }
            top_elec.setText("" + level);
        }
    }


    /**
     * Lights up to three charge stages by level: below 50 only the first, 50 to 94 the first two
     * with their connector, 95 and above all three. Lit text is opaque white and unlit text is
     * white at 0x80 alpha, about half opacity.
     */
    private void updateElecInfoIcons(int level) {
        if (level < 50) {
            iv_speed.setImageResource(R.drawable.quick_icon_locker_selected);
            iv_speed_progress.setImageResource(R.drawable.line_icon_locker_selected);
            iv_continue.setImageResource(R.drawable.continuous_icon_locker_default);
            iv_continue_progress.setImageResource(R.drawable.line_icon_locker_default);
            iv_trickle.setImageResource(R.drawable.trickle_icon_locker_default);

            speedText.setTextColor(Color.parseColor("#ffffff"));
            continuousText.setTextColor(Color.parseColor("#80ffffff"));
            trickleText.setTextColor(Color.parseColor("#80ffffff"));
        } else if (level < 95) {
            iv_speed.setImageResource(R.drawable.quick_icon_locker_selected);
            iv_speed_progress.setImageResource(R.drawable.line_icon_locker_selected);
            iv_continue.setImageResource(R.drawable.continuous_icon_locker_selected);
            iv_continue_progress.setImageResource(R.drawable.line_icon_locker_selected);
            iv_trickle.setImageResource(R.drawable.trickle_icon_locker_default);

            speedText.setTextColor(Color.parseColor("#ffffff"));
            continuousText.setTextColor(Color.parseColor("#ffffff"));
            trickleText.setTextColor(Color.parseColor("#80ffffff"));
        } else {
            iv_speed.setImageResource(R.drawable.quick_icon_locker_selected);
            iv_speed_progress.setImageResource(R.drawable.line_icon_locker_selected);
            iv_continue.setImageResource(R.drawable.continuous_icon_locker_selected);
            iv_continue_progress.setImageResource(R.drawable.line_icon_locker_selected);
            iv_trickle.setImageResource(R.drawable.trickle_icon_locker_selected);

            speedText.setTextColor(Color.parseColor("#ffffff"));
            continuousText.setTextColor(Color.parseColor("#ffffff"));
            trickleText.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Starts the Wi-Fi screen only if every gate passes; some failures report a status code (1 for
     * the switch or lock being off, 2 for no Wi-Fi, 5 for the count, 4 for the interval, 6 for a
     * late ad), the rest just log and return.
     */
    public void jumpWifi() {
        AppLog.info(" 开始 jumpWifi");
        if (!AppUtils.isWifiFunctionOpen()) {
            AppContext.getReportListener().report(AppConstants.noAdShowKey, "status", 1L);
            AppLog.info(" wifi  server function not open");
            return;
        }
        if (!AdUtils.canShowAd())
            return;
        if (!NetworkState.isWifiAvailable()) {
            AppLog.info(" wifi 没有连接  return");
            AppContext.getReportListener().report(AppConstants.noAdShowKey, "status", 2L);
            return;
        }
        if (AppPrefs.getInstance().isVip()) {
            AppLog.info("  是vip 不跳wifi ");
            return;
        }
        if (!AppContext.getInstance().isLockScreenOn()) {
            AppContext.getReportListener().report(AppConstants.noAdShowKey, "status", 1L);
            AppLog.info(" wifi function not open");
            return;
        }
        // Skipped while this app's own lock is on screen, and below when this app is already in
        // the foreground, so the Wi-Fi screen never stacks on the app's own UI.
        if (hasLockShowing()) {
            AppLog.info(" wifi 自己的锁屏在  return");
            return;
        }
        if (!AppContext.getInstance().isAdAllowed()) {
            AppLog.info(" 广告冲突");
            return;
        }
        if (!TextUtils.isEmpty(ProcessUtils.getForegroundPackageName()) && ProcessUtils.getForegroundPackageName().equals(AppContext.getContext().getPackageName())) {
            AppLog.info("界面冲突");
            return;
        }

        // The SSID from WifiManager is compared with the stored lastConnectSsid, whose default is
        // an empty string.
        final String ssid = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        boolean isCountFull = AppPrefs.getInstance().getShowWifiCount() < AppConfig.config.data.wifiConfig.daily_limit ? true : false;
        final long dt = System.currentTimeMillis() - AppPrefs.getInstance().getShowWifiTime();
        AppLog.info(" 当前时间=" + System.currentTimeMillis() + "  上次时间=" + AppPrefs.getInstance().getShowWifiTime() + " 间隔=" + dt / 60000.0f + " 服务器配置=" + AppConfig.config.data.wifiConfig.time_interval);
        // Same whole-minute rule as jumpClean, for example 599999 ms is 9 minutes.
        boolean isTimeFull = dt / 1000 / 60 >= AppConfig.config.data.wifiConfig.time_interval ? true : false;
        String pre = PrefsUtils.getString("lastConnectSsid", "");
        if (!isCountFull) {
            AppLog.info("次数不满足");
            AppContext.getReportListener().report(AppConstants.noAdShowKey, "status", 5L);
            return;
        }
        // The interval only applies on the same network: with a 30 minute interval and 10 minutes
        // elapsed, the same SSID is rejected with status 4 while a different SSID goes ahead.
        if (!isTimeFull && pre.equals(ssid)) {
            AppLog.info("时间不满足 上次连接跟本次为同一个wifi");
            AppContext.getReportListener().report(AppConstants.noAdShowKey, "status", 4L);
            return;
        }
        final long currentTime = System.currentTimeMillis();
        // Requests a 250 dp tall ad as wide as the screen in dp.
        AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(), new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "wifi_optmize").setSize(AppUtils.getScreenWidthDp(), 250).build(), new AdListener2() {
            @Override
            public void onFailed(Object p1, int p2, String p3, Object p4) {
                handleFailed((Ad2) p1, p2, p3, p4);
            }

            @Override
            public void onLoaded(Object p1) {
                handleLoaded((Ad2) p1);
            }

            public void handleLoaded(Ad2 ad2) {
                super.onLoaded(ad2);
                // An ad later than 3000 ms after the request is reported with status 6 and no
                // screen opens; in time, WifiActivity starts with the SSID as name.
                if (System.currentTimeMillis() - currentTime > 3000L) {
                    AppLog.info(" 3秒内没有拿到cache");
                    AppContext.getReportListener().report(AppConstants.noAdShowKey, "status", 6L);
                    return;
                }
                AppLog.info(" 3秒内 有拿到cache 开始");
                Intent intent = new Intent(AppContext.getContext(), WifiActivity.class);
                intent.putExtra("name", ssid);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            }

            // A failed load only logs its code and message; no status is reported.
            public void handleFailed(Ad2 ad2, int p2, String p3, Object p4) {
                super.onFailed(ad2, p2, p3, p4);
                AppLog.info(" 获取wifi广告失败了 code=" + p2 + "  msg=" + p3);
            }
        });
    }

    /**
     * Does nothing until the type 2 Wi-Fi label exists; otherwise shows the current SSID, without
     * checking whether Wi-Fi is connected.
     */
    public void refreshWifiText() {
        if (wifiText != null)
            wifiText.setText(LockToggles.getWifiSsid());
    }

    /**
     * The content box and its refresh button are shown together only when a network is available,
     * and hidden together otherwise.
     */
    public void updateAdVisibility() {
        if (NetworkState.isNetworkAvailable()) {
            rl_content.setVisibility(View.VISIBLE);
            rl_refresh.setVisibility(View.VISIBLE);
        } else {
            rl_content.setVisibility(View.GONE);
            rl_refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the video screen with the URL stored in preferences; unlike most jumps it does not
     * clear the existing task.
     */
    public void jumpVideo() {
        Intent intent = new Intent(AppContext.getContext(), VideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", AppPrefs.getInstance().getVideoUrl());
        AppContext.getContext().startActivity(intent);
    }

    /**
     * Starts the video ad screen in a new task without clearing the existing one.
     */
    public void jumpVideoAd() {
        Intent intent = new Intent(AppContext.getContext(), VideoAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    public void jumpGif() {
        Intent intent = new Intent(AppContext.getContext(), GifActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContext.getContext().startActivity(intent);
    }

    public void jumpGame() {
        Intent intent = new Intent(AppContext.getContext(), GameH5Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * Undoes the refresh click: shows the icon again, hides the spinner and ends the animator,
     * which jumps it to its final value so the arrow ends at half scale.
     */
    public void stopRefreshAnimation() {
        iv_refresh.setVisibility(View.VISIBLE);
        iv_refresh_animator.setVisibility(View.GONE);
        try {
            refreshAnimator.end();
        } catch (Exception ignore) {}
        try {
            refreshAnimDrawable.stop();
        } catch (Exception ignore) {}
    }

    /**
     * Plays the GIF once from the start if it is idle; the completion listener restarts it
     * whenever a pass ends and it has stopped, so it keeps repeating one loop at a time. Any
     * failure is swallowed.
     */
    public void startGif() {
        try {
            if (!drawable1.isPlaying()) {
                gif.setVisibility(View.VISIBLE);
                drawable1.reset();
                drawable1.setLoopCount(1);
                drawable1.start();
                drawable1.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        if (!drawable1.isPlaying()) {
                            drawable1.reset();
                            drawable1.setLoopCount(1);
                            drawable1.start();
                        }
                    }
                });
            }
        } catch (Exception ignore) {}
    }

    /**
     * Stops playback through the cached drawable; failures are swallowed.
     */
    public void stopGif() {
        try {
            drawable1.stop();
        } catch (Exception ignore) {}
    }

    /**
     * Type 1 charge display; returns until the type 1 views exist. The battery fill height is 13
     * dp times level over 100 in whole pixels, and m is the remaining charge time in minutes, 120
     * times the missing fraction, truncated and capped at 120.
     */
    private void updateElecLevel(int level) {
        if (ll_battery_1 == null)
            return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_battery_1.getLayoutParams();
        lp.height = AppUtils.dpToPx(13) * level / 100;
        ll_battery_1.setLayoutParams(lp);
        // For example level 25 gives 90, level 50 gives 60, level 75 gives 30 and level 100 gives
        // 0; a negative level would go over 120 and is capped.
        int m = (int) (2*60*(1 - level * 1.0f /100));
        if(m>120){
            m = 120;
        }
        boolean isCharging = BatteryStatus.isCharging();
        // With a network the small battery block above the content box shows the level; the time
        // row appears only while charging.
        if (NetworkState.isNetworkAvailable()) {
            rl_battery_1.setVisibility(View.VISIBLE);
            tv_elec_battery_1.setText(level + "");
            elecCenterLayout.setVisibility(View.GONE);
            ll_elec_time_1.setVisibility(View.GONE);
            elecTimeFullTextView.setVisibility(View.GONE);
            if (isCharging) {
                // m of 0 shows the full label; up to 60 shows minutes only; above 60 shows 1 hour
                // and m minus 60 minutes, so level 25 reads 1 hour 30 minutes.
                if (m == 0) {
                    elecTimeFullTextView.setVisibility(View.VISIBLE);
                    ll_elec_time_1.setVisibility(View.GONE);
                } else if (m <= 60) {
                    ll_elec_time_1.setVisibility(View.VISIBLE);
                    elecHourTextView.setVisibility(View.GONE);
                    elecHourUnitTextView.setVisibility(View.GONE);
                    elecMinuteTextView.setText(m + "");
                } else {
                    ll_elec_time_1.setVisibility(View.VISIBLE);
                    elecHourTextView.setVisibility(View.VISIBLE);
                    elecHourUnitTextView.setVisibility(View.VISIBLE);
                    elecHourTextView.setText("1");
                    elecMinuteTextView.setText((m - 60) + "");
                }
            }
        } else {
            // Without a network the small block shows when not charging; while charging it gives
            // way to the large centered block, which takes the same time rules.
            rl_battery_1.setVisibility(View.VISIBLE);
            tv_elec_battery_1.setText(level + "");
            ll_elec_time_1.setVisibility(View.GONE);
            elecTimeFullTextView.setVisibility(View.GONE);

            elecCenterLayout.setVisibility(View.GONE);
            elecPercentCenterText.setText(level + "");
            elecFullCenterText.setVisibility(View.GONE);
            if (isCharging) {
                rl_battery_1.setVisibility(View.GONE);
                elecCenterLayout.setVisibility(View.VISIBLE);
                // The hour and minute unit labels take one color below 50 percent and another from
                // 50 up.
                if (level < 50) {
                    elecHourUnitCenterText.setTextColor(Color.parseColor("#faca7b"));
                    elecMinuteCenterUnitText.setTextColor(Color.parseColor("#faca7b"));
                } else {
                    elecHourUnitCenterText.setTextColor(Color.parseColor("#2eaf9a"));
                    elecMinuteCenterUnitText.setTextColor(Color.parseColor("#2eaf9a"));
                }
                if (m == 0) {
                    elecTimeTipCenterText.setVisibility(View.GONE);
                    elecTimeCenterLayout.setVisibility(View.GONE);
                    elecFullCenterText.setVisibility(View.VISIBLE);
                } else if (m <= 60) {
                    elecHourCenterText.setVisibility(View.GONE);
                    elecHourUnitCenterText.setVisibility(View.GONE);
                    elecMinuteCenterText.setText(m + "");
                } else {
                    elecHourCenterText.setVisibility(View.VISIBLE);
                    elecHourUnitCenterText.setVisibility(View.VISIBLE);
                    elecHourCenterText.setText("1");
                    elecMinuteCenterText.setText((m - 60) + "");
                }
            }
        }
    }

    /**
     * Type 1 clock sizing: charging compacts the clock to make room for the charge display, with a
     * 10 dp top margin, 45 sp digits, a 14 sp week line and the separator dots at 18 and 36 dp;
     * not charging restores 20 dp, 65 sp, 20 sp and 26 and 48 dp, with the week line margin going
     * from 10 to 16 dp.
     */
    private void batteryTextUpdate(boolean isCharging) {
        if (isCharging) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_time.getLayoutParams();
            lp.topMargin = AppUtils.dpToPx(10);
            rl_time.setLayoutParams(lp);
            hourTextView.setTextSize(45);
            minuteTextView.setTextSize(45);
            tv_week.setTextSize(14);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_point1_1.getLayoutParams();
            lp1.topMargin = AppUtils.dpToPx(18);
            iv_point1_1.setLayoutParams(lp1);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_point2_1.getLayoutParams();
            lp2.topMargin = AppUtils.dpToPx(36);
            iv_point2_1.setLayoutParams(lp2);
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) tv_week.getLayoutParams();
            lp3.topMargin = AppUtils.dpToPx(10);
            tv_week.setLayoutParams(lp3);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_time.getLayoutParams();
            lp.topMargin = AppUtils.dpToPx(20);
            rl_time.setLayoutParams(lp);
            hourTextView.setTextSize(65);
            minuteTextView.setTextSize(65);
            tv_week.setTextSize(20);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_point1_1.getLayoutParams();
            lp1.topMargin = AppUtils.dpToPx(26);
            iv_point1_1.setLayoutParams(lp1);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_point2_1.getLayoutParams();
            lp2.topMargin = AppUtils.dpToPx(48);
            iv_point2_1.setLayoutParams(lp2);
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) tv_week.getLayoutParams();
            lp3.topMargin = AppUtils.dpToPx(16);
            tv_week.setLayoutParams(lp3);
        }
    }

    /**
     * Type 2 clock placement: no top margin while charging, to fit the stage bar, and 20 dp
     * otherwise.
     */
    private void batteryBarUpdate(boolean isCharging) {
        if (isCharging) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_time.getLayoutParams();
            lp.topMargin = 0;
            rl_time.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_time.getLayoutParams();
            lp.topMargin = AppUtils.dpToPx(20);
            rl_time.setLayoutParams(lp);
        }
    }
}
