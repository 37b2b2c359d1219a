/*
 * Shows one wallpaper at full size and lets the user buy it for coins, download it, or hand it to
 * WallpaperSetter. The URL comes from the "url" intent extra, mapped through
 * WallpaperCache.findOriginUrl, and is re-read when a new intent arrives. onResume checks
 * ownership against BoughtStore to show or hide the buy button. Setting a wallpaper stores the URL
 * in GameState and loads the bitmap into the static WallpaperCache.singleBitmap through a Picasso
 * target.
 */
package com.lorratec.gamesdk.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorratec.gamesdk.base.BaseActivity;
import com.lorratec.gamesdk.dialog.BuyNotEnoughDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.model.Analytics;
import app.model.AppContextHolder;
import app.model.BoughtStore;
import app.model.GradientFactory;
import com.auto.call.record.R;
import app.model.GameState;
import app.model.WallpaperCache;
import app.model.WallpaperLoader;
import app.model.WallpaperSetter;

public class GameWallpaperDetailActivity extends BaseActivity {
    private ImageView imageView;
    private RelativeLayout backLayout;
    private LinearLayout downloadLayout;
    private LinearLayout setWallpaperLayout;
    private RelativeLayout buyLayout;
    private String wallpaperUrl;
    /**
     * Result of the last BoughtStore check, refreshed on each onResume.
     */
    private boolean owned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_wallpaper_detail);
        loadIntent();
        initViews();
        initListeners();
        Analytics.getInstance().getTracker().logEvent("gift_wp_show", null, null);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The stored intent is replaced so loadIntent reads the new URL. Listeners need no
        // rebinding because they read wallpaperUrl when clicked, and onResume follows to refresh
        // the buy button.
        super.onNewIntent(intent);
        setIntent(intent);
        loadIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        owned = BoughtStore.getInstance().isBought(wallpaperUrl);
        if(owned){
            buyLayout.setVisibility(View.GONE);
        }else{
            buyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // finish() does not stop onCreate, so initViews and initListeners still run with
        // wallpaperUrl left null, and initViews then skips the image load.
        if (intent == null) {
            finish();
        } else {
            wallpaperUrl = intent.getStringExtra("url");
            // The extra is replaced by its origin URL, which is the key used here for ownership,
            // download and setting.
            wallpaperUrl= WallpaperCache.getInstance().findOriginUrl(wallpaperUrl);
        }
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.ivImg);
        backLayout = (RelativeLayout) findViewById(R.id.rlBack);
        downloadLayout = (LinearLayout) findViewById(R.id.llDownload);
        setWallpaperLayout = (LinearLayout) findViewById(R.id.llSetWallpaper);
        setWallpaperLayout.setBackground(GradientFactory.createGradientDrawable());
        buyLayout = (RelativeLayout) findViewById(R.id.rlBuy);
        buyLayout.setBackground(GradientFactory.createGradientDrawable());

        // A null or empty URL leaves the image blank, and any exception or error from the load is
        // swallowed.
        if(!TextUtils.isEmpty(wallpaperUrl)){
            try{
                Picasso.with(this).load(wallpaperUrl).into(imageView);
            }catch(Exception | Error e){

            }
        }

    }

    private void initListeners() {
        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long coins = GameState.getInstance().getMyCoins();
                // A buy needs at least 140 coins, as on the other screens. The URL is marked as
                // bought before 140 is deducted, so 200 coins leave 60.
                if (coins >= 140L) {
                    BoughtStore.getInstance().add(wallpaperUrl);
                    GameState.getInstance().setMyCoins(coins - 140L);
                    // Hidden directly, because onResume, which otherwise decides this visibility,
                    // does not run after a click on this screen.
                    buyLayout.setVisibility(View.GONE);
                } else {
                    showNotEnoughDialog();
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperLoader.getInstance().downloadWallpaper(wallpaperUrl);
            }
        });

        setWallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so the previous bitmap is not left in place while the new one
                // loads; it is set again only when onBitmapLoaded fires.
                WallpaperCache.singleBitmap = null;
                GameState.getInstance().setSystemWallpaperUrl(wallpaperUrl);
                Picasso.with(AppContextHolder.getAppContext()).load(wallpaperUrl).into(target);
                Analytics.getInstance().getTracker().logEvent("gift_setwp_click", "status", 2L);

                // The chooser opens when isWallpaperRunning reports false; otherwise only a
                // success toast is shown, since the new URL is already stored in GameState.
                if (!WallpaperSetter.isWallpaperRunning()) {
                    WallpaperSetter.openWallpaperChooser();
                } else {
                    Toast.makeText(AppContextHolder.getAppContext(), getString(R.string.set_wallpaper_sucess), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Kept in a field so the target stays reachable while Picasso loads. A successful load
     * publishes the bitmap through WallpaperCache.singleBitmap, and a failure only logs an
     * analytics event.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
          WallpaperCache.singleBitmap=bitmap;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Analytics.getInstance().getTracker().logEvent("gift_wp_get_fail", null, null);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Confirming opens GameActivity with a "data" bundle holding "index" 1.
     */
    private void showNotEnoughDialog() {
        BuyNotEnoughDialog dialog = new BuyNotEnoughDialog();
        dialog.setOnConfirmListener(new BuyNotEnoughDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(GameWallpaperDetailActivity.this, GameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        });
        showFragment(dialog, "notenough");
    }

    /**
     * Adds the dialog without a container and commits allowing state loss; any Exception or Error
     * is swallowed, and the dialog then does not appear.
     */
    private void showFragment(Fragment dialogFragment, String tag) {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(dialogFragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            ;
        } catch (Error e) {
            ;
        }
    }
}
