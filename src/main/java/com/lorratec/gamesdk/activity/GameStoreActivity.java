/*
 * Runs a store screen where the player spends in-game coins kept in GameState on four wallpaper
 * previews and three VIP tiers. onCreate binds the views, loads the previews, wires the clicks and
 * may offer a one-time reward wallpaper. onResume then refreshes the VIP rows, the previews and
 * the coin label, so changes made in other screens appear on return. Wallpaper URLs come from
 * WallpaperCache into four fields that the click handlers read at click time, and BoughtStore
 * decides whether each slot shows a tick or a buy button. Confirmed VIP purchases write coins, end
 * time and tier back to GameState before the screen redraws.
 */
package com.lorratec.gamesdk.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorratec.gamesdk.base.BaseActivity;
import com.lorratec.gamesdk.dialog.BuyNotEnoughDialog;
import com.lorratec.gamesdk.dialog.BuyVipDialog;
import com.lorratec.gamesdk.dialog.BuyWallpaperDialog;
import com.lorratec.gamesdk.dialog.FirstRewardWallpaperDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.model.AppContextHolder;
import app.model.Analytics;
import com.auto.call.record.R;
import app.model.BoughtStore;
import app.model.Logger;
import app.model.GameState;
import app.model.WallpaperCache;
import app.model.WallpaperSetter;
import app.model.WallpaperTransformation;
import app.model.ScreenUtil;

public class GameStoreActivity extends BaseActivity {

    private ImageView backButton;
    private TextView coinsText;

    private RelativeLayout wallpaperLayout;
    /**
     * Preview image per slot, each paired with the tip overlay on the next line; an overlay stays
     * visible until Picasso reports that its slot's image has loaded.
     */
    private ImageView wallpaper1, wallpaper2, wallpaper3, wallpaper4;
    private RelativeLayout wallpaper1Tip, wallpaper2Tip, wallpaper3Tip, wallpaper4Tip;
    /**
     * Shown or hidden once in bindViews from isHaveVip, so later changes to that flag only take
     * effect when the activity is created again.
     */
    private LinearLayout vipContainer;
    /**
     * Each tier has a purchase row and an exchange row; updateVipVisibility decides which of the
     * six are shown.
     */
    private RelativeLayout vip1Layout, vip2Layout, vip3Layout, vip1ExchangeLayout, vip2ExchangeLayout, vip3ExchangeLayout;

    /**
     * For each slot, the tick marks a bought wallpaper and the buy layout offers a purchase;
     * loadWallpapers shows one or the other.
     */
    private ImageView tick1, tick2, tick3, tick4;
    private RelativeLayout buyLayout1, buyLayout2, buyLayout3, buyLayout4;

    /**
     * Filled by loadWallpapers; the four url fields are set only when the list has exactly four
     * entries and otherwise keep their earlier values, null before the first such load.
     */
    private ArrayList<String> wallpaperUrls;
    private String url1, url2, url3, url4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run right after the layout is set, because every later step reads the
        // bound view fields.
        setContentView(R.layout.activity_game_store);
        bindViews();
        loadWallpapers();
        setClickListeners();
        // Needs the wallpaper views already bound because its callback runs on this activity, and
        // it is only tried on create, not on resume.
        showRewardWallpaperDialog();
        Analytics.getInstance().getTracker().logEvent("gift_store_show", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs straight after onCreate, so on first start the previews load twice
        // and the VIP rows are first set here.
        updateVipVisibility();
        loadWallpapers();
        updateCoinsText();
    }

    private void showRewardWallpaperDialog() {
        // The dialog is offered only while the first-reward flag is set and the cache can supply a
        // non-empty thumbnail URL; if either check fails, no dialog is shown and nothing is
        // logged.
        if (GameState.getInstance().isFirstReward()) {
            FirstRewardWallpaperDialog dialog = new FirstRewardWallpaperDialog();
            final String thumbUrl = WallpaperCache.getInstance().getNextThumbUrl();
            if (!TextUtils.isEmpty(thumbUrl)) {
                dialog.setup(thumbUrl, new FirstRewardWallpaperDialog.OnRewardResultListener() {
                    @Override
                    public void onResult(boolean success, final String url) {
                        if (success) {
                            // On success the chosen URL is stored first, so the wallpaper setter
                            // can read it whether the chooser is opened or the wallpaper is
                            // already running.
                            GameState.getInstance().setSystemWallpaperUrl(url);
                            Analytics.getInstance().getTracker().logEvent("gift_setwp_click", "status", 1L);
                            // If the wallpaper is not running yet, the system chooser is opened so
                            // the user can start it; if it is running, only a toast is shown,
                            // since the stored URL is already in place.
                            if (!WallpaperSetter.isWallpaperRunning()) {
                                WallpaperSetter.openWallpaperChooser();
                            } else {
                                Toast.makeText(AppContextHolder.getAppContext(), getString(R.string.set_wallpaper_sucess),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                showDialog(dialog, "rewardWallpaper");
                Analytics.getInstance().getTracker().logEvent("gift_giftwp_show", null, null);
            }
        }
    }

    private void updateVipVisibility() {
        // All six rows are reset to visible first, so a later call after a tier change does not
        // leave rows hidden by an earlier call.
        vip1Layout.setVisibility(View.VISIBLE);
        vip2Layout.setVisibility(View.VISIBLE);
        vip3Layout.setVisibility(View.VISIBLE);
        vip1ExchangeLayout.setVisibility(View.VISIBLE);
        vip2ExchangeLayout.setVisibility(View.VISIBLE);
        vip3ExchangeLayout.setVisibility(View.VISIBLE);

        // With a valid VIP, the owned tier's purchase row is hidden and only that tier's exchange
        // row stays; for type 2, for example, rlVip2 and the exchange rows 1 and 3 are hidden. A
        // valid VIP whose type is not 1 to 3 leaves all six rows visible.
        if (GameState.getInstance().isGameVipValid()) {
            int vipType = GameState.getInstance().getVipType();
            if (vipType == 1) {
                vip1Layout.setVisibility(View.GONE);
                vip2ExchangeLayout.setVisibility(View.GONE);
                vip3ExchangeLayout.setVisibility(View.GONE);
            } else if (vipType == 2) {
                vip2Layout.setVisibility(View.GONE);
                vip1ExchangeLayout.setVisibility(View.GONE);
                vip3ExchangeLayout.setVisibility(View.GONE);
            } else if (vipType == 3) {
                vip3Layout.setVisibility(View.GONE);
                vip1ExchangeLayout.setVisibility(View.GONE);
                vip2ExchangeLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a valid VIP, every purchase row is shown and no exchange row is.
            vip1ExchangeLayout.setVisibility(View.GONE);
            vip2ExchangeLayout.setVisibility(View.GONE);
            vip3ExchangeLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.ivBack);
        coinsText = (TextView) findViewById(R.id.tvCoins);
        wallpaperLayout = (RelativeLayout) findViewById(R.id.rlWallpaper);
        wallpaper1 = (ImageView) findViewById(R.id.ivWallpaper1);
        wallpaper2 = (ImageView) findViewById(R.id.ivWallpaper2);
        wallpaper3 = (ImageView) findViewById(R.id.ivWallpaper3);
        wallpaper4 = (ImageView) findViewById(R.id.ivWallpaper4);
        wallpaper1Tip = (RelativeLayout) findViewById(R.id.rlWallpaper1Tip);
        wallpaper2Tip = (RelativeLayout) findViewById(R.id.rlWallpaper2Tip);
        wallpaper3Tip = (RelativeLayout) findViewById(R.id.rlWallpaper3Tip);
        wallpaper4Tip = (RelativeLayout) findViewById(R.id.rlWallpaper4Tip);
        vipContainer = (LinearLayout) findViewById(R.id.llVipContain);
        if (GameState.getInstance().isHaveVip()) {
            vipContainer.setVisibility(View.VISIBLE);
        } else {
            vipContainer.setVisibility(View.GONE);
        }

        vip1Layout = (RelativeLayout) findViewById(R.id.rlVip1);
        vip2Layout = (RelativeLayout) findViewById(R.id.rlVip2);
        vip3Layout = (RelativeLayout) findViewById(R.id.rlVip3);
        vip1ExchangeLayout = (RelativeLayout) findViewById(R.id.rlVip1Exchange);
        vip2ExchangeLayout = (RelativeLayout) findViewById(R.id.rlVip2Exchange);
        vip3ExchangeLayout = (RelativeLayout) findViewById(R.id.rlVip3Exchange);

        tick1 = (ImageView) findViewById(R.id.ivTick1);
        tick2 = (ImageView) findViewById(R.id.ivTick2);
        tick3 = (ImageView) findViewById(R.id.ivTick3);
        tick4 = (ImageView) findViewById(R.id.ivTick4);
        buyLayout1 = (RelativeLayout) findViewById(R.id.rlBuy1);
        buyLayout2 = (RelativeLayout) findViewById(R.id.rlBuy2);
        buyLayout3 = (RelativeLayout) findViewById(R.id.rlBuy3);
        buyLayout4 = (RelativeLayout) findViewById(R.id.rlBuy4);
    }

    private void setClickListeners() {
        // Each handler reads its url field when the tap happens, not when the listener is made, so
        // it follows later refreshes from loadWallpapers; a slot whose URL is still empty does
        // nothing.
        wallpaper1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWallpaperDetail(url1);
            }
        });
        wallpaper2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWallpaperDetail(url2);
            }
        });
        wallpaper3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWallpaperDetail(url3);
            }
        });
        wallpaper4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWallpaperDetail(url4);
            }
        });
        buyLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyWallpaper(url1);
            }
        });
        buyLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyWallpaper(url2);
            }
        });
        buyLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyWallpaper(url3);
            }
        });
        buyLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyWallpaper(url4);
            }
        });

        // Setting a listener makes each tip overlay clickable, so taps on an overlay are taken by
        // it and lead nowhere.
        wallpaper1Tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        wallpaper2Tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        wallpaper3Tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        wallpaper4Tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameStoreActivity.this, GameWallpaperActivity.class);
                startActivity(intent);
            }
        });
        // The tier number passed here selects the price, duration and analytics status inside
        // buyVip.
        vip1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyVip(1);
            }
        });
        vip2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyVip(2);
            }
        });
        vip3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyVip(3);
            }
        });
    }

    private void openWallpaperDetail(String url) {
        // A null or empty URL, as before a four-item preview list has loaded, makes the tap do
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, GameWallpaperDetailActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    private void buyWallpaper(final String url) {
        if (!TextUtils.isEmpty(url)){
            // Only the balance is checked here against 140 coins; with 139 coins the not-enough
            // dialog appears instead. The confirm callback below only refreshes the label and
            // opens the detail screen.
            if (GameState.getInstance().getMyCoins() >= 140) {
                BuyWallpaperDialog dialog = new BuyWallpaperDialog();
                dialog.setup(url, new BuyWallpaperDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The label is redrawn from GameState before the detail screen opens, so
                        // any balance change made during confirmation shows on return.
                        updateCoinsText();

                        Intent intent = new Intent(GameStoreActivity.this, GameWallpaperDetailActivity.class);
                        intent.putExtra("url", url);
                        GameStoreActivity.this.startActivity(intent);
                    }
                });
                showDialog(dialog, "buyWallpaper");
            }else{
                showNotEnoughDialog();
            }
        }
    }

    private void buyVip(int type) {
        // A still-valid VIP of any tier blocks every purchase with a toast, so tiers cannot be
        // stacked or switched before the current term ends.
        if (GameState.getInstance().isGameVipValid()) {
            Toast.makeText(this, getString(R.string.already_vip),Toast.LENGTH_SHORT).show();
        } else {
            // This balance is read only to decide whether to show the purchase dialog; each
            // confirm callback reads the balance again and subtracts from that value. The minimums
            // are 480, 720 and 1200 coins for tiers 1, 2 and 3.
            long myCoins = GameState.getInstance().getMyCoins();
            if (type == 1) {
                if (myCoins < 480) {
                    showNotEnoughDialog();
                } else {
                    BuyVipDialog dialog = new BuyVipDialog();
                    dialog.setup(1, new BuyVipDialog.OnVipDialogDismissListener() {
                        @Override
                        public void onDismissed(boolean confirmed) {
                            if (confirmed) {
                                // The analytics status is the tier minus one: 0, 1 and 2 for tiers
                                // 1, 2 and 3.
                                Analytics.getInstance().getTracker().logEvent("gift_vip_buy", "status", 0L);

                                // Reading the balance again here subtracts from the value at
                                // confirm time, not from the one read before the dialog opened.
                                long myCoins = GameState.getInstance().getMyCoins();
                                GameState.getInstance().setMyCoins(myCoins - 480);

                                long lastTime = Math.max(GameState.getInstance().getGameVipLastTime(), System.currentTimeMillis());
                                // The int part 30 * 24 * 3600 = 2,592,000 fits in an int, and the
                                // 1000L operand turns the product into a long: 2,592,000,000 ms.
                                // Without the L the multiply would run in int and overflow past
                                // 2,147,483,647. The term is added to the stored end time, or to the
                                // current clock when that has passed.
                                lastTime = lastTime + 30 * 24 * 3600 * 1000L;//每1月有效
                                // End time and tier are saved together, and isGameVipValid and
                                // getVipType feed updateVipVisibility, which redraws the rows just
                                // below.
                                GameState.getInstance().setGameVipLastTime(lastTime);
                                GameState.getInstance().setVipType(1);

                                updateCoinsText();
                                updateVipVisibility();

                                Toast.makeText(GameStoreActivity.this, getString(R.string.buy_vip_succ_1), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    showDialog(dialog, "buyvip1");
                }
            } else if (type == 2) {
                // Tier 2 needs at least 720 coins; with 719 coins the not-enough dialog is shown
                // and nothing changes.
                if (myCoins < 720) {
                    showNotEnoughDialog();
                } else {
                    BuyVipDialog dialog = new BuyVipDialog();
                    dialog.setup(2, new BuyVipDialog.OnVipDialogDismissListener() {
                        @Override
                        public void onDismissed(boolean confirmed) {
                            if (confirmed) {
                                Analytics.getInstance().getTracker().logEvent("gift_vip_buy", "status", 1L);

                                long myCoins = GameState.getInstance().getMyCoins();
                                GameState.getInstance().setMyCoins(myCoins - 720);

                                long lastTime = Math.max(GameState.getInstance().getGameVipLastTime(), System.currentTimeMillis());
                                // 90 * 24 * 3600 = 7,776,000 still fits in an int, and the long
                                // 1000L gives 7,776,000,000 ms, so an expired VIP confirmed now
                                // ends that far after the current clock.
                                lastTime = lastTime + 90 * 24 * 3600 * 1000L;//每3月有效
                                GameState.getInstance().setGameVipLastTime(lastTime);
                                GameState.getInstance().setVipType(2);

                                updateCoinsText();
                                updateVipVisibility();


                                Toast.makeText(GameStoreActivity.this, getString(R.string.buy_vip_succ_3), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    showDialog(dialog, "buyvip2");
                }
            } else if (type == 3) {
                // Tier 3 needs at least 1200 coins; below that only the not-enough dialog appears.
                if (myCoins < 1200) {
                    showNotEnoughDialog();
                } else {
                    BuyVipDialog dialog = new BuyVipDialog();
                    dialog.setup(3, new BuyVipDialog.OnVipDialogDismissListener() {
                        @Override
                        public void onDismissed(boolean confirmed) {
                            if (confirmed) {
                                Analytics.getInstance().getTracker().logEvent("gift_vip_buy", "status", 2L);

                                long myCoins = GameState.getInstance().getMyCoins();
                                GameState.getInstance().setMyCoins(myCoins - 1200);

                                long lastTime = Math.max(GameState.getInstance().getGameVipLastTime(), System.currentTimeMillis());
                                // 360 * 24 * 3600 = 31,104,000 as an int, times 1000L gives
                                // 31,104,000,000 ms added to the later of the stored end and now.
                                lastTime = lastTime + 360 * 24 * 3600 * 1000L;//每12月有效
                                GameState.getInstance().setGameVipLastTime(lastTime);
                                GameState.getInstance().setVipType(3);

                                updateCoinsText();
                                updateVipVisibility();

                                Toast.makeText(GameStoreActivity.this, getString(R.string.buy_vip_succ_12), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    showDialog(dialog, "buyvip3");
                }
            }
            // Runs as soon as a dialog is shown, before the user answers, so it reflects the state
            // before purchase; each confirm callback calls it again once GameState has changed.
            updateVipVisibility();
        }
    }

    private void updateCoinsText() {
        long coins = GameState.getInstance().getMyCoins();
        // size the coin label to its text, with a minimum width
        float coinsTextLength = coinsText.getPaint().measureText(coins + "");
        // The text is measured in pixels at the label's current paint. Any width under 30dp is
        // raised to 40dp, so a short number such as "5" still gets a label of usable width.
        if (coinsTextLength < ScreenUtil.dpToPx(30)) {
            coinsTextLength = ScreenUtil.dpToPx(40);
        }
        coinsText.setText(coins + "");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coinsText.getLayoutParams();
        // The label is made 1.6 times the measured or minimum width; a 20dp measurement becomes
        // 40dp and then 64dp, while a 50dp one becomes 80dp.
        params.width = (int) (coinsTextLength * 1.6f);
        coinsText.setLayoutParams(params);
    }

    private void loadWallpapers() {
        // Rebuilt on each call, so onResume picks up the cache's current four previews and bought
        // state after the detail or purchase screens return.
        wallpaperUrls = WallpaperCache.getInstance().getPreviewThumbs();
        if (wallpaperUrls.size() == 4) {
            url1 = wallpaperUrls.get(0);
            url2 = wallpaperUrls.get(1);
            url3 = wallpaperUrls.get(2);
            url4 = wallpaperUrls.get(3);

            Logger.logInfo("wallpaperurl  url1=" + url1 + "  url2=" + url2 + "  url3=" + url3 + "  url4=" + url4);

            // A bought slot shows the tick and sets the buy layout INVISIBLE, not GONE, so it
            // keeps its space and the slot layout does not shift.
            if (BoughtStore.getInstance().isBought(url1)){
                tick1.setVisibility(View.VISIBLE);
                buyLayout1.setVisibility(View.INVISIBLE);
            }else{
                tick1.setVisibility(View.GONE);
                buyLayout1.setVisibility(View.VISIBLE);
            }
            if (BoughtStore.getInstance().isBought(url2)){
                tick2.setVisibility(View.VISIBLE);
                buyLayout2.setVisibility(View.INVISIBLE);
            }else{
                tick2.setVisibility(View.GONE);
                buyLayout2.setVisibility(View.VISIBLE);
            }
            if (BoughtStore.getInstance().isBought(url3)){
                tick3.setVisibility(View.VISIBLE);
                buyLayout3.setVisibility(View.INVISIBLE);
            }else{
                tick3.setVisibility(View.GONE);
                buyLayout3.setVisibility(View.VISIBLE);
            }
            if (BoughtStore.getInstance().isBought(url4)){
                tick4.setVisibility(View.VISIBLE);
                buyLayout4.setVisibility(View.INVISIBLE);
            }else{
                tick4.setVisibility(View.GONE);
                buyLayout4.setVisibility(View.VISIBLE);
            }

            // Each slot is decoded at 160dp by 260dp before WallpaperTransformation runs. The four
            // loads sit in separate try blocks so that one failure does not stop the other slots
            // from loading.
            try {
                Picasso.with(this)
                        .load(url1)
                        .resize(ScreenUtil.dpToPx(160), ScreenUtil.dpToPx(260))
                        .transform(new WallpaperTransformation())
                        .into(wallpaper1, new Callback() {
                            @Override
                            public void onSuccess() {
                                // The tip overlay is hidden only on a successful load; on error it
                                // stays over the slot.
                                wallpaper1Tip.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } catch (Exception e) {

            }
            try {
                Picasso.with(this)
                        .load(url2)
                        .resize(ScreenUtil.dpToPx(160), ScreenUtil.dpToPx(260))
                        .transform(new WallpaperTransformation())
                        .into(wallpaper2, new Callback() {
                            @Override
                            public void onSuccess() {
                                wallpaper2Tip.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } catch (Exception e) {

            }
            try {
                Picasso.with(this)
                        .load(url3)
                        .resize(ScreenUtil.dpToPx(160), ScreenUtil.dpToPx(260))
                        .transform(new WallpaperTransformation())
                        .into(wallpaper3, new Callback() {
                            @Override
                            public void onSuccess() {
                                wallpaper3Tip.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } catch (Exception e) {

            }
            try {
                Picasso.with(this)
                        .load(url4)
                        .resize(ScreenUtil.dpToPx(160), ScreenUtil.dpToPx(260))
                        .transform(new WallpaperTransformation())
                        .into(wallpaper4, new Callback() {
                            @Override
                            public void onSuccess() {
                                wallpaper4Tip.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } catch (Exception e) {

            }
        }
    }

    private void showDialog(Fragment fragment, String tag) {
        try {
            // Dialogs are added as plain fragments under a tag through one transaction.
            // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
            // been saved, for example when a callback runs while the screen is stopping.
            final FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, tag);
            // Any Exception or Error raised while adding the fragment is caught here, and the
            // dialog is simply not shown.
            transaction.commitAllowingStateLoss();
        } catch (Exception | Error e) {
        }
    }

    private void showNotEnoughDialog(){
        // Used by both wallpaper and VIP purchases when the balance is below the required price.
        BuyNotEnoughDialog dialog = new BuyNotEnoughDialog();
        dialog.setOnConfirmListener(new BuyNotEnoughDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(GameStoreActivity.this, GameActivity.class);
                // GameActivity receives a Bundle under the "data" extra holding "index" set to 1,
                // not a top-level extra, so it must read the value from that nested bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                intent.putExtra("data", bundle);
                GameStoreActivity.this.startActivity(intent);
            }
        });
        showDialog(dialog, "notenough");
    }

}
