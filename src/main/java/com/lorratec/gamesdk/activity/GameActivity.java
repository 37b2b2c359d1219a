/*
 * Hosts a looping six-page pager of mini-games and reward panels, a pop-up function menu for
 * jumping between pages, a coin counter, and the ad loading that follows each game result. Each
 * page is a singleton view (slots, one-tap, check-in, video) whose result listener, registered in
 * onCreate, refreshes coins and shows a DialogFragment. Closing most dialogs calls loadAd, which
 * races the ad load against a three-second timer; either way the game is then restarted or reset.
 * The shared static flag GameState.isGaming blocks paging, menu and store taps while a round is
 * running. Each ad outcome, dialog and timer clears it again.
 */
package com.lorratec.gamesdk.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorratec.gamesdk.dialog.Check7Dialog;
import com.lorratec.gamesdk.dialog.CheckInDialog;
import com.lorratec.gamesdk.dialog.OneTapLoseDialog;
import com.lorratec.gamesdk.dialog.OneTapWinDialog;
import com.lorratec.gamesdk.dialog.SlotsLoseDialog;
import com.lorratec.gamesdk.dialog.SlotsWinDialog;
import com.lorratec.gamesdk.dialog.SlotsWinGirlsDialog;
import com.lorratec.gamesdk.dialog.SlotsWinWallpaperDialog;

import app.model.Ad2;
import app.model.AdCallback;
import app.model.AdListener2;
import app.model.AdManager;
import app.model.AppContextHolder;
import com.auto.call.record.R;
import app.model.Analytics;
import app.model.DepthPageTransformer;
import app.model.GameState;
import app.model.Logger;
import app.model.NativeViewBinderBuilder;
import app.model.NetworkUtil;
import app.model.OneTapView;
import android.support.v4.view.PagerAdapter;
import app.model.ScreenUtil;
import app.model.SlotsGame;
import app.model.SlotsGameSimple;
import app.model.VideoPanel;
import app.model.VideoPlayPanel;
import app.model.WallpaperCache;
import app.model.WallpaperLoader;
import app.model.WallpaperSetter;
import app.model.CheckInView;

/**
 * Implements OnPageChangeListener itself so page changes can update currentPage, page-specific
 * refreshes and the wrap-around jumps between the mirror pages and the real ones.
 */
public class GameActivity
        extends Activity
        implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ModulePagerAdapter pagerAdapter;

    /**
     * Pager position last reported by onPageSelected (0..5). The result listeners check it so a
     * dialog only appears for the game on screen.
     */
    private int currentPage;

    private TextView coinsText;
    private ImageView functionArrow;

    private RelativeLayout allFunctionLayout;
    private LinearLayout slotLayout;
    private LinearLayout oneTapLayout;
    private LinearLayout checkInLayout;
    private LinearLayout videoLayout;
    /**
     * True while the function menu is open. The pager's touch listener returns it, so paging is
     * blocked while the menu covers the screen.
     */
    private boolean functionExpanded;
    private RelativeLayout functionBgLayout;

    private RelativeLayout adLayout;
    private RelativeLayout rootLayout;

    /**
     * Rewarded video loaded in advance by loadVideoAd. It is null while nothing is ready, and
     * showRewardAd then starts a new load instead of rendering.
     */
    private Ad2 rewardAd;

    private RelativeLayout noNetLayout;
    private Handler handler = new Handler();

    private ImageView storeImage;

    /**
     * Raw screen coordinates of the last ACTION_DOWN and ACTION_UP on the pager, compared to
     * detect an upward swipe.
     */
    private float downX, upX;
    private float downY, upY;

    /**
     * Guard against starting a second video-ad load while one is pending. It is cleared in both
     * onLoaded and onFailed.
     */
    private boolean videoAdLoading;

    /**
     * False while the pager is dragging or settling. toggleFunctionMenu ignores taps until it is
     * true again.
     */
    private boolean scrollIdle = true;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logInfo("GameActivity onCreate");

        setContentView(R.layout.activity_game);

        bindViews();
        // The no-network banner is only checked here and on every page selection, not on
        // connectivity changes.
        if (!NetworkUtil.isNetworkAvailable()) {
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            noNetLayout.setVisibility(View.GONE);
        }
        // Views must be bound first, because both of these methods attach listeners to fields that
        // bindViews assigns.
        bindClickListeners();
        setupTouchAndCallbacks();

        // Wallpaper and picture lists are fetched only when their caches are empty, so the slots
        // wins at results 7 and 13 have something to offer.
        if (WallpaperCache.getInstance().getWallpaperCount() == 0) {
            WallpaperLoader.getInstance().loadWallpapers();
        }
        if (WallpaperCache.getInstance().getGirlCount() == 0) {
            WallpaperLoader.getInstance().loadGirlPictures();
        }

        // Ads are requested one second after creation, not during it. The rewarded video is loaded
        // and three interstitial placements are preloaded with no listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideoAd();

                AdManager.getInstance(GameActivity.this).preloadAd(
                        GameActivity.this,
                        buildSimpleAdRequest("gift_sign_in"),
                        null);
                AdManager.getInstance(GameActivity.this).preloadAd(
                        GameActivity.this,
                        buildSimpleAdRequest("gift_one_tap"),
                        null);
                AdManager.getInstance(GameActivity.this).preloadAd(
                        GameActivity.this,
                        buildSimpleAdRequest("gift_slots"),
                        null);
            }
        }, 1000);

        // If the stored check-in time is later than the device clock, it is saved again via
        // savePreCheckInTime.
        long preCheckInTime = GameState.getInstance().getPreCheckInTime();
        if (System.currentTimeMillis() < preCheckInTime) {
            GameState.getInstance().savePreCheckInTime();
        }

        // Runs after bindViews so viewPager exists when an index from the launching intent is
        // applied.
        handleIntent();
    }

    @Override
    protected void onNewIntent( Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleIntent, which reads getIntent(), see the new intent rather than
        // the one that first started the activity.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Reads an optional "data" bundle. "index" selects a pager page; 3 is the check-in page, so
     * that view is refreshed as well. "type" is logged as the source of the gift icon click.
     * isGaming is cleared afterwards in every case.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getBundleExtra("data");
            if (data != null) {
                if (data.containsKey("index")) {
                    int index = data.getInt("index");
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }

                    if (index == 3) {
                        CheckInView.getInstance().refresh();
                    }
                }

                if (data.containsKey("type")) {
                    int from = data.getInt("type");
                    Analytics.getInstance().getTracker().logEvent("gift_icon_click", "status", (long) from);
                }
            }
        }

        Logger.logInfo(" isGaming  getExtraData isgaming=false");
        GameState.isGaming = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coins may have changed in another screen such as the store, so the counter is redrawn on
        // every resume.
        refreshCoins();

        // Resets scrollIdle so a scroll state left over from before the pause cannot keep
        // toggleFunctionMenu blocked.
        scrollIdle = true;
        CheckInView.getInstance().refresh();

        Logger.logInfo("GameActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logInfo("GameActivity onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logInfo("GameActivity onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.logInfo("GameActivity onDestroy");

        Logger.logInfo(" isGaming  onDestroy isgaming=false");
        GameState.isGaming = false;
    }

    /**
     * Sizes the coin label to 1.4 times its measured text width, using 40dp whenever the text is
     * narrower than 30dp. For example, a text measuring 100 px that exceeds the 30dp threshold
     * gets a width of 140 px, while a short "5" gets 1.4 times 40dp.
     */
    private void refreshCoins() {

        long myCoins = GameState.getInstance().getMyCoins();

        float coinsTextLen = coinsText.getPaint().measureText(myCoins + "");
        if (coinsTextLen < ScreenUtil.dpToPx(30f)) {
            coinsTextLen = ScreenUtil.dpToPx(40f);
        }

        RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) coinsText.getLayoutParams();
        pm.width = (int) (coinsTextLen * 1.4f);
        coinsText.setLayoutParams(pm);

        coinsText.setText(myCoins + "");
    }

    private void bindViews() {
        coinsText = (TextView) findViewById(R.id.tvMyCoins);
        storeImage = (ImageView) findViewById(R.id.ivStore);
        rootLayout = (RelativeLayout) findViewById(R.id.rlRoot);
        noNetLayout = (RelativeLayout) findViewById(R.id.rlNoNet);
        adLayout = (RelativeLayout) findViewById(R.id.rlADContain);
        functionArrow = (ImageView) findViewById(R.id.ivFunction);
        functionBgLayout = (RelativeLayout) findViewById(R.id.rlFunctionBg);
        allFunctionLayout = (RelativeLayout) findViewById(R.id.rlAllFunction);
        slotLayout = (LinearLayout) findViewById(R.id.llSlot);
        oneTapLayout = (LinearLayout) findViewById(R.id.llOneTap);
        checkInLayout = (LinearLayout) findViewById(R.id.llCheckIn);
        videoLayout = (LinearLayout) findViewById(R.id.llVideo);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The limit of 6 covers every page of the six-page adapter, so no page view is destroyed
        // and recreated by instantiateItem while paging.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageTransformer(false, new DepthPageTransformer());

        pagerAdapter = new ModulePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Starts on page 1, the first real page, since page 0 is only the wrap-around mirror.
        // currentPage is assigned directly so the listeners see 1 immediately.
        viewPager.setCurrentItem(1, false);

        currentPage = 1;
    }

    /**
     * The four menu entries map to pages 1 slots, 2 one-tap, 3 check-in and 4 video. switchPage
     * also closes the menu.
     */
    private void bindClickListeners() {
        functionArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                toggleFunctionMenu();
            }
        });

        slotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                switchPage(1);
            }
        });

        oneTapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                switchPage(2);
            }
        });

        checkInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                switchPage(3);
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                switchPage(4);
            }
        });

        storeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {

                // The store cannot be opened while a round is in progress.
                if (GameState.isGaming) {
                    Logger.logInfo("isGaming 点击商店  正在游戏中  return");
                    return;
                }

                Intent intent = new Intent(GameActivity.this, GameStoreActivity.class);
                GameActivity.this.startActivity(intent);
            }
        });
    }

    private void setupTouchAndCallbacks() {

        // Consuming every touch on the open menu stops taps from falling through to the pager
        // underneath.
        allFunctionLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View view,  MotionEvent motionEvent) {
                return true;
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View view,  MotionEvent event) {
                // Returning true swallows the event, so the pager cannot be swiped during a round.
                if (GameState.isGaming) {
                    Logger.logInfo("isGaming ontouch 正在游戏中  return");
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = event.getRawX();
                    upY = event.getRawY();

                    // an upward swipe opens the function menu
                    if ((downY - upY > ScreenUtil.dpToPx(30f)) && (Math.abs(downX - upX) < ScreenUtil.dpToPx(40f))) {
                        allFunctionLayout.setVisibility(View.VISIBLE);
                        functionBgLayout.setVisibility(View.VISIBLE);
                        functionExpanded = true;
                        functionArrow.setImageResource(R.drawable.close_btn_p_38);
                    }
                }
                return functionExpanded;
            }
        });

        // Touches anywhere on the root are forwarded to the pager, so swipes outside its bounds
        // still page it. This also applies the isGaming block and the swipe-up detection there.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View view,  MotionEvent motionEvent) {
                if (GameState.isGaming) {
                    Logger.logInfo("isGaming ontouch 正在游戏中  return");
                    return true;
                }

                return viewPager.dispatchTouchEvent(motionEvent);
            }
        });

        // The result is ignored while another page is showing. In the tracker events, status 0
        // means slots, 1 one-tap, 3 check-in and 2 video, matching onPageSelected.
        SlotsGame.getInstance().setListener(new SlotsGame.ResultListener() {
            @Override
            public void onResult( boolean err,  int result) {
                refreshCoins();
                if (currentPage == 1) {
                    Analytics.getInstance().getTracker().logEvent("gift_modules_click", "status", 0L);

                    // When err is true the result value goes to showWinDialog, and otherwise the
                    // lose dialog is shown.
                    if (err) {
                        showWinDialog(result);
                    } else {
                        showLoseDialog();
                    }
                }
            }
        });

        OneTapView.getInstance().setResultListener(new OneTapView.OnResultListener() {
            @Override
            public void onResult( boolean err,  int result) {
                refreshCoins();
                if (currentPage == 2) {
                    Analytics.getInstance().getTracker().logEvent("gift_modules_click", "status", 1L);
                    Analytics.getInstance().getTracker().logEvent("gift_ont_tap_result_show", null, null);

                    if (err) {
                        showOneTapWinDialog(result);
                    } else {
                        showOneTapLoseDialog(result);
                    }
                }
            }
        });

        CheckInView.getInstance().setListener(new CheckInView.OnCheckInListener() {
            @Override
            public void onCheckedIn() {
                Analytics.getInstance().getTracker().logEvent("gift_modules_click", "status", 3L);

                refreshCoins();
                Analytics.getInstance().getTracker().logEvent("gift_checkin_result_show", null, null);

                int checkInTimes = GameState.getInstance().getCheckInTimes();
                boolean vip = GameState.getInstance().isHaveVip();
                // The seventh check-in with VIP shows the full-week dialog, whose close only
                // refreshes the check-in view. Every other check-in shows the normal dialog, and
                // closing it loads an interstitial.
                if (checkInTimes == 7 && vip) {
                    Check7Dialog dialog = new Check7Dialog();
                    dialog.setOnCloseListener(new Check7Dialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            CheckInView.getInstance().refresh();
                        }
                    });
                    showDialog(dialog, "checkfull");
                } else {
                    CheckInDialog dialog = new CheckInDialog();
                    dialog.setOnCloseListener(new CheckInDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            loadAd("gift_sign_in", true);
                        }
                    });
                    showDialog(dialog, "checkin");
                }
            }
        });

        // Tapping play on the video page shows the preloaded reward video, or starts loading one
        // if none is ready.
        VideoPlayPanel.getInstance().setListener(new VideoPlayPanel.PlayListener() {
            @Override
            public void onPlay() {
                Analytics.getInstance().getTracker().logEvent("gift_modules_click", "status", 2L);

                showRewardAd();
            }
        });
    }

    /**
     * Result 7 offers a wallpaper and 13 a picture, but only when the matching cache has entries.
     * With an empty cache these results fall back to the plain win dialog, like any other value.
     */
    private void showWinDialog(int result) {
        if (result == 7 && WallpaperCache.getInstance().getWallpaperCount() > 0) {
            showWallpaperDialog();
        } else if (result == 13 && WallpaperCache.getInstance().getGirlCount() > 0) {
            showWallpaperGirlDialog();
        } else {
            SlotsWinDialog winDialog = new SlotsWinDialog();
            winDialog.setResultListener(new SlotsWinDialog.ResultListener() {
                @Override
                public void onResult( boolean type) {
                    // type is passed through to loadAd, which restarts the slots spin after the ad
                    // only when type is true.
                    loadAd("gift_slots", type);
                }
            }, result);
            showDialog(winDialog, "windialog");
            Analytics.getInstance().getTracker().logEvent("gift_slots_result_show", "status", 0L);
        }
    }

    private void showLoseDialog() {
        Analytics.getInstance().getTracker().logEvent("gift_slots_result_show", "status", 0L);

        SlotsLoseDialog loseDiag = new SlotsLoseDialog();
        loseDiag.setResultListener(new SlotsLoseDialog.ResultListener() {
            @Override
            public void onResult( boolean type) {
                loadAd("gift_slots", type);
            }
        });
        showDialog(loseDiag, "losedialog");
    }

    /**
     * When the user accepts (type true), the cached single bitmap is dropped and the chosen url is
     * stored. Then either the system wallpaper chooser opens or, if WallpaperSetter reports it is
     * already running, a success toast is shown. isGaming is cleared whether or not the user
     * accepted.
     */
    private void showWallpaperDialog() {
        SlotsWinWallpaperDialog dialog = new SlotsWinWallpaperDialog();
        dialog.setResultListener(new SlotsWinWallpaperDialog.ResultListener() {
            @Override
            public void onResult( boolean type,  String url) {
                if (type) {
                    WallpaperCache.singleBitmap = null;
                    GameState.getInstance().setSystemWallpaperUrl(url);
                    Analytics.getInstance().getTracker().logEvent("gift_setwp_click", "status", 0L);

                    if (!WallpaperSetter.isWallpaperRunning()) {
                        WallpaperSetter.openWallpaperChooser();
                    } else {
                        Context context = AppContextHolder.getAppContext();
                        String sucStr = GameActivity.this.getString(R.string.set_wallpaper_sucess);
                        Toast.makeText(context, sucStr, Toast.LENGTH_SHORT).show();
                    }
                }

                GameState.isGaming = false;
                Logger.logInfo(" isGaming  壁纸dialog  isgaming=false");
            }
        });
        showDialog(dialog, "wallpaperDialog");
        Analytics.getInstance().getTracker().logEvent("gift_slots_result_show", "status", 1L);
    }

    /**
     * Same flow as showWallpaperDialog for the picture prize, under a different fragment tag and
     * the same tracker status 1.
     */
    private void showWallpaperGirlDialog() {
        SlotsWinGirlsDialog dialog = new SlotsWinGirlsDialog();
        dialog.setResultListener(new SlotsWinGirlsDialog.ResultListener() {
            @Override
            public void onResult( boolean type,  String url) {
                if (type) {
                    WallpaperCache.singleBitmap = null;
                    GameState.getInstance().setSystemWallpaperUrl(url);
                    Analytics.getInstance().getTracker().logEvent("gift_setwp_click", "status", 0L);

                    if (!WallpaperSetter.isWallpaperRunning()) {
                        WallpaperSetter.openWallpaperChooser();
                    } else {
                        Context context = AppContextHolder.getAppContext();
                        String sucStr = GameActivity.this.getString(R.string.set_wallpaper_sucess);
                        Toast.makeText(context, sucStr, Toast.LENGTH_SHORT).show();
                    }
                }

                GameState.isGaming = false;
                Logger.logInfo(" isGaming  壁纸dialog  isgaming=false");
            }
        });
        showDialog(dialog, "wallpaperGirlDialog");
        Analytics.getInstance().getTracker().logEvent("gift_slots_result_show", "status", 1L);
    }

    /**
     * Both one-tap dialogs call loadAd with type true on close. For gift_one_tap, type does not
     * affect the follow-up, which always resets the one-tap view.
     */
    private void showOneTapWinDialog(int result) {
        OneTapWinDialog dialog = new OneTapWinDialog();
        dialog.setup(new OneTapWinDialog.OnCloseListener() {
            @Override
            public void onClose() {
                loadAd("gift_one_tap", true);
            }
        }, result);

        showDialog(dialog, "ontapwindialog");
    }

    private void showOneTapLoseDialog(int result) {
        OneTapLoseDialog dialog = new OneTapLoseDialog();
        dialog.setup(new OneTapLoseDialog.OnCloseListener() {
            @Override
            public void onClose() {
                loadAd("gift_one_tap", true);
            }
        }, result);
        showDialog(dialog, "ontaplosedialog");
    }

    /**
     * Renders the preloaded video when one exists. Otherwise a new load starts and a toast tells
     * the user to try again, since nothing is shown from this tap.
     */
    private void showRewardAd() {
        if (rewardAd != null) {
            AdManager.renderAd(this, rewardAd, buildRewardAdRequest("gift_reward"));
        } else {
            Logger.logInfo(" gamead  baseUnionReward==null");

            loadVideoAd();
            Toast.makeText(this, getString(R.string.video_is_loading), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads and renders an interstitial for the placement, then returns the game to a playable
     * state after the ad is dismissed, fails, or takes longer than three seconds. type is carried
     * through to onAdLoadFailed and the dismiss handler.
     */
    private void loadAd( final String placement,  final boolean type) {
        Logger.logInfo("gamead   开始load " + placement + "   ad ");

        // Money VIPs skip ads but still go through onAdLoadFailed, so the spin restart or view
        // reset still happens.
        if (GameState.getInstance().isMoneyVip()) {
            onAdLoadFailed(placement, type);
            Logger.logInfo("gamead   是moneyVip return");
            return;
        }

        // These flags belong to this call, so an earlier call's timer or listener never judges
        // this request.
        final boolean[] adTimedOut = {false};
        final boolean[] adLoaded = {false};

        AdManager.getInstance(GameActivity.this).loadAd(GameActivity.this, buildInterstitialAdRequest(placement), new AdListener2() {
            @Override
            public void onLoaded( Object obj) {
                handleLoaded((Ad2) obj);
            }

            public void handleLoaded( Ad2 ad) {
                adLoaded[0] = true;

                if (adTimedOut[0]) {
                    Logger.logInfo(" load 广告超时了 isLoadSucc=true return");
                } else {
                    AdManager.getInstance(GameActivity.this).renderAd(GameActivity.this, ad, buildNativeAdRequest(placement));
                    Logger.logInfo("gamead onLoaded");

                    // The close button only exists after renderAd has inflated the ad layout into
                    // adLayout, so it is looked up here rather than in bindViews.
                    ImageView closeView = (ImageView) adLayout.findViewById(R.id.ivClose);
                    if (closeView != null) {
                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View view) {
                                adLayout.setVisibility(View.GONE);

                                GameState.isGaming = false;
                                Logger.logInfo("isGaming 点击广告的关闭按钮 isgaming=false");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(Object obj,  int err,  String msg,  Object extra) {
                handleFailed((Ad2) obj, err, msg, extra);
            }

            public void handleFailed( Ad2 ad,  int err,  String msg,  Object extra) {
                super.onFailed(ad, err, msg, extra);
                Logger.logInfo("gamead   load onFailed  code=" + err + " msg=" + msg);

                adLoaded[0] = false;

                // Setting adTimedOut marks the failure as handled, so the three-second timer does
                // not call onAdLoadFailed a second time. A failure during a round skips the
                // follow-up entirely.
                if (adTimedOut[0] || GameState.isGaming) {
                    Logger.logInfo(" load 广告超时了 isLoadSucc=false return ");
                    Logger.logInfo("isGaming load广告失败   超时或者 正在游戏中  return");
                } else {
                    adTimedOut[0] = true;
                    onAdLoadFailed(placement, type);
                }
            }

            @Override
            public void onDismissed( Object obj) {
                handleDismissed((Ad2) obj);
            }

            // Runs the same follow-up as onAdLoadFailed once the ad closes, but leaves adLayout
            // visible: slots spins again only when type is true, and one-tap is reset.
            public void handleDismissed( Ad2 ad) {
                super.onDismissed(ad);
                Logger.logInfo("gamead   onInterstitialLoaded adclose");

                GameState.isGaming = false;
                Logger.logInfo("isGaming ad onDismissed isgaming=false");

                if (type && placement.equals("gift_slots")) {
                    SlotsGame.getInstance().startSpin();
                }

                if (placement.equals("gift_one_tap")) {
                    OneTapView.getInstance().resetView();
                }
            }

            @Override
            public void onClicked( Object obj) {
                handleClicked((Ad2) obj);
            }

            public void handleClicked( Ad2 ad) {
                // no impl
            }
        });

        // give up waiting for the ad after three seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Whichever comes first wins. If this timer runs before onLoaded, the late ad is
                // not rendered. If the ad has already loaded or its failure was handled, the timer
                // does nothing.
                if (!adLoaded[0] && !adTimedOut[0]) {
                    Logger.logInfo(" load 广告超时了  ");
                    onAdLoadFailed(placement, type);
                }
                adTimedOut[0] = true;
            }
        }, 3000);
    }

    /**
     * Common fallback when no ad is shown: it clears isGaming and hides the ad container. It
     * restarts the slots spin for gift_slots only when boo is true and resets the one-tap view for
     * gift_one_tap. For gift_sign_in only the first two steps apply.
     */
    private void onAdLoadFailed( String placement,  boolean boo) {
        GameState.isGaming = false;
        Logger.logInfo(" isGaming 广告load失败  isgaming=false");

        adLayout.setVisibility(View.GONE);
        if (boo && placement.equals("gift_slots")) {
            SlotsGame.getInstance().startSpin();
        }

        if (placement.equals("gift_one_tap")) {
            OneTapView.getInstance().resetView();
        }
    }

    /**
     * Loads the rewarded video used by showRewardAd. It is called after the startup delay, when
     * showRewardAd finds nothing ready, and after each reward.
     */
    private void loadVideoAd() {
        if (videoAdLoading) {
            return;
        }
        videoAdLoading = true;
        // Cleared before loading so showRewardAd cannot render a video that was already used while
        // the new one is pending.
        rewardAd = null;

        Logger.logInfo("gamead   开始load 视频广告了 ");
        AdManager.getInstance(GameActivity.this).loadAd(GameActivity.this, buildVideoAdRequest("gift_reward"), new AdListener2() {
            @Override
            public void onLoaded( Object obj) {
                handleLoaded((Ad2) obj);
            }

            public void handleLoaded( Ad2 ad) {
                Logger.logInfo("gamead  视频广告 onLoaded");
                videoAdLoading = false;
                rewardAd = ad;

                AdManager.getInstance(GameActivity.this).bindActivity(rewardAd, GameActivity.this);
            }

            @Override
            public void onFailed(Object obj,  int err,  String msg,  Object extra) {
                handleFailed((Ad2) obj, err, msg, extra);
            }

            public void handleFailed( Ad2 ad,  int err,  String msg,  Object extra) {
                super.onFailed(ad, err, msg, extra);
                Logger.logInfo("gamead   视频广告load onFailed  code=" + err + " msg=" + msg);
                videoAdLoading = false;
            }

            @Override
            public void onRewarded(Object obj,  AdCallback.Reward reward) {
                handleRewarded((Ad2) obj, reward);
            }

            // After a finished video the reward is paid: the pager moves to the video page, the
            // next video starts loading, 20 coins are added and the counter is redrawn. A win
            // dialog for result 1 is then shown, and its positive answer plays the next video. If
            // that video has not loaded yet, showRewardAd only restarts the load and shows a
            // toast.
            public void handleRewarded( Ad2 ad,  AdCallback.Reward reward) {
                super.onRewarded(ad, reward);
                Logger.logInfo("gamead    视频广告 onRewarded  放完了  ");

                rewardAd = null;
                viewPager.setCurrentItem(4);

                loadVideoAd();

                long myCoins = GameState.getInstance().getMyCoins();
                GameState.getInstance().setMyCoins(myCoins + 20);
                refreshCoins();

                SlotsWinDialog winDialog = new SlotsWinDialog();
                winDialog.setResultListener(new SlotsWinDialog.ResultListener() {
                    @Override
                    public void onResult( boolean type) {
                        if (type) {
                            showRewardAd();
                        }
                    }
                }, 1);

                // Same fragment commit as showDialog, inlined here under the tag "videodialog".
                if (!GameActivity.this.isFinishing()) {
                    try {
                        FragmentManager fragmentManager = GameActivity.this.getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(winDialog, "videodialog");
                        fragmentTransaction.commitAllowingStateLoss();
                    } catch (Throwable t) {
                    }
                }
            }

            @Override
            public void onClicked( Object obj) {
                handleClicked((Ad2) obj);
            }

            public void handleClicked( Ad2 obj) {
                // no impl
            }
        });
    }

    @Override
    public boolean onKeyDown( int keyCode,  KeyEvent event) {
        // While an ad is visible, Back only hides it instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && adLayout.getVisibility() == View.VISIBLE) {
            adLayout.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled( int position,  float positionOffset,  int positionOffsetPixels) {
        // On releases before KitKat the root is redrawn on every scroll step, to repaint the
        // transformed pages.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            rootLayout.invalidate();
        }

        Logger.logInfo(" position = " + position + "  positionOffset=" + positionOffset + " positionOffsetPixels=" + positionOffsetPixels);

        // pages 0 and 5 mirror pages 4 and 1 so the pager loops
        if (positionOffsetPixels == 0) {

            if (currentPage == 0) {
                viewPager.setCurrentItem(4, false);
            }

            if (currentPage == 5) {
                viewPager.setCurrentItem(1, false);
            }

        }
    }

    @Override
    public void onPageSelected( int position) {
        // Besides recording the page, the one-tap coin count and the check-in view are refreshed
        // as their pages come into view, and a module impression is logged.
        currentPage = position;

        if (currentPage == 1) {
            Analytics.getInstance().getTracker().logEvent("gift_modules_show", "status", 0L);
        } else if (currentPage == 2) {
            OneTapView.getInstance().refreshCoinCount();
            Analytics.getInstance().getTracker().logEvent("gift_modules_show", "status", 1L);

        } else if (currentPage == 3) {
            CheckInView.getInstance().refresh();
            Analytics.getInstance().getTracker().logEvent("gift_modules_show", "status", 3L);
        } else if (currentPage == 4) {
            Analytics.getInstance().getTracker().logEvent("gift_modules_show", "status", 2L);
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            noNetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged( int state) {
        Logger.logInfo("onPageScrollStateChanged  state=" + state);
        // 0 is ViewPager.SCROLL_STATE_IDLE. Dragging and settling both count as not idle.
        if (state == 0) {
            scrollIdle = true;
        } else {
            scrollIdle = false;
        }
    }

    /**
     * Always closes the menu and resets the arrow icon before the jump. Unlike toggleFunctionMenu,
     * it does not check isGaming.
     */
    private void switchPage( int pos) {
        allFunctionLayout.setVisibility(View.GONE);
        functionBgLayout.setVisibility(View.GONE);
        functionExpanded = false;
        functionArrow.setImageResource(R.drawable.arrow_up_btn_48);

        viewPager.setCurrentItem(pos, false);
    }

    private void toggleFunctionMenu() {
        if (GameState.isGaming) {
            Logger.logInfo("isGaming 点击箭头 正在游戏中  return");
            return;
        }

        // Taps made while the pager is still moving are dropped, so the menu cannot open
        // mid-transition.
        if (scrollIdle) {

            boolean show = allFunctionLayout.getVisibility() == View.VISIBLE;
            if (show) {
                allFunctionLayout.setVisibility(View.GONE);
                functionBgLayout.setVisibility(View.GONE);
                functionExpanded = false;
                functionArrow.setImageResource(R.drawable.arrow_up_btn_48);
            } else {
                allFunctionLayout.setVisibility(View.VISIBLE);
                functionBgLayout.setVisibility(View.VISIBLE);
                functionExpanded = true;
                functionArrow.setImageResource(R.drawable.close_btn_p_38);
            }
        }
    }

    /**
     * Adds the dialog fragment only while the activity is not finishing. commitAllowingStateLoss
     * lets the commit go through after state has been saved, and any exception from the
     * transaction is swallowed, so the dialog is simply not shown.
     */
    private void showDialog( DialogFragment dialog,  String name) {
        if (!GameActivity.this.isFinishing()) {
            try {
                FragmentManager fragmentManager = GameActivity.this.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(dialog, name);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Six pages: 0 mirrors the video page, 1 to 4 are the real modules, and 5 is a simpler slots
     * view mirroring page 1. onPageScrolled jumps from the mirrors to the real pages.
     */
    class ModulePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public boolean isViewFromObject( View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem( ViewGroup container,  int position) {
            View view = null;

            if (position == 0) {
                view = VideoPanel.getInstance().createView();
            } else if (position == 1) {
                view = SlotsGame.getInstance().createView();
            } else if (position == 2) {
                view = OneTapView.getInstance().createView();
            } else if (position == 3) {
                view = CheckInView.getInstance().createView();
            } else if (position == 4) {
                view = VideoPlayPanel.getInstance().createView();
            } else if (position == 5) {
                view = SlotsGameSimple.getInstance().createView();
            }

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem( ViewGroup container,  int position,  Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Request used when showing the preloaded video, with only video rendering enabled.
     */
    AdManager.AdRequest2 buildRewardAdRequest( String placement) {

        return new AdManager.AdRequest2.AdRequestBuilder(this, placement)
                .setRenderBanner(false)
                .setRenderVideo(true)
                .setRenderNative(false)
                .setRenderStatic(false)
                .build();
    }

    /**
     * Request used only to load the reward video, with every render flag off. Rendering later uses
     * buildRewardAdRequest.
     */
    AdManager.AdRequest2 buildVideoAdRequest( String placement) {

        return new AdManager.AdRequest2.AdRequestBuilder(this, placement)
                .setRenderBanner(false)
                .setRenderVideo(false)
                .setRenderNative(false)
                .setRenderStatic(false)
                .build();
    }

    /**
     * Native render request that inflates the ad layout into adLayout and binds icon, title, body,
     * call-to-action, image and choice/privacy views by id. handleLoaded relies on that layout
     * containing ivClose.
     */
    AdManager.AdRequest2 buildNativeAdRequest( String placement) {

        return new AdManager.AdRequest2.AdRequestBuilder(this, placement)
                .setContainer(adLayout)
                .setViewConfig(new NativeViewBinderBuilder(this)
                        .setLayoutId(R.layout.game_facebook_ad)
                        .setIconImageId(R.id.ad_icon_view)
                        .setTitleId(R.id.ad_title_text)
                        .setTextId(R.id.ad_body_text)
                        .setCallToActionId(R.id.ad_call_to_action_text)
                        .setMainImageId(R.id.ad_image_view)
                        .setBodyId(R.id.rlImg)
                        .setAdChoicesId(R.id.ad_choices_panel)
                        .setAdChoicesContainerId(R.id.ad_privacy_view)
                        .setPrivacyIconId(R.id.ad_mopub_privacy_view))
                .build();
    }

    /**
     * Load request for the interstitial placements. It carries the same container and view binding
     * as the native request, with the render flags off.
     */
    AdManager.AdRequest2 buildInterstitialAdRequest( String placement) {

        return new AdManager.AdRequest2.AdRequestBuilder(this, placement)
                .setContainer(adLayout)
                .setRenderBanner(false)
                .setRenderVideo(false)
                .setRenderNative(false)
                .setRenderStatic(false)
                .setViewConfig(new NativeViewBinderBuilder(this)
                        .setLayoutId(R.layout.game_facebook_ad)
                        .setIconImageId(R.id.ad_icon_view)
                        .setTitleId(R.id.ad_title_text)
                        .setTextId(R.id.ad_body_text)
                        .setCallToActionId(R.id.ad_call_to_action_text)
                        .setMainImageId(R.id.ad_image_view)
                        .setBodyId(R.id.rlImg)
                        .setAdChoicesId(R.id.ad_choices_panel)
                        .setAdChoicesContainerId(R.id.ad_privacy_view)
                        .setPrivacyIconId(R.id.ad_mopub_privacy_view))
                .build();
    }

    /**
     * Bare request with default settings, used to preload the gift placements at startup.
     */
    AdManager.AdRequest2 buildSimpleAdRequest( String placement) {
        return new AdManager.AdRequest2.AdRequestBuilder(this, placement)
                .build();
    }
}
