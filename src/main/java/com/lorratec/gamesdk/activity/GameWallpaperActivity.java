/*
 * Shows a vertical list of wallpaper thumbnails, two per row, under a coin balance label, and lets
 * the user buy a wallpaper or open its full image. Rows come from WallpaperCache when the screen
 * is created, and the adapter binds each row's first and second beans to the left and right
 * halves. A thumbnail becomes clickable and loses its loading tip only after Picasso reports
 * success. Its URL is then remembered in loadedUrls, so later bindings hide the tip at once.
 * Purchases go through dialogs added by showFragment; confirming one rebinds the list and redraws
 * the balance, and onResume rebinds so bought marks reflect changes made on the detail screen.
 */
package com.lorratec.gamesdk.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorratec.gamesdk.base.BaseActivity;
import com.lorratec.gamesdk.bean.WallpaperBean;
import com.lorratec.gamesdk.dialog.BuyNotEnoughDialog;
import com.lorratec.gamesdk.dialog.BuyWallpaperDialog;
import com.lorratec.gamesdk.view.MyRelativeLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.model.AppContextHolder;
import app.model.BoughtStore;
import app.model.Logger;
import com.auto.call.record.R;
import app.model.ScreenUtil;
import app.model.GameState;
import app.model.WallpaperCache;
import app.model.WallpaperTransformation;

public class GameWallpaperActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private WallpaperAdapter adapter;

    private ImageView backView;
    private TextView coinsText;
    private LinearLayoutManager layoutManager;
    /**
     * Thumbnail URLs that Picasso has loaded successfully at least once; each URL appears at most
     * once, and a bound cell whose URL is listed hides its loading tip.
     */
    private ArrayList<String> loadedUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_wallpaper);

        // Views must be found before listeners are attached and before refreshCoins measures and
        // resizes coinsText.
        initViews();
        initListeners();
        refreshCoins();
        clearSelection();

    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.ivBack);
        coinsText = (TextView) findViewById(R.id.tvCoins);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new WallpaperAdapter();

        recyclerView.setLayoutManager(layoutManager);
        adapter.setRows(WallpaperCache.getInstance().buildWallpaperPages());
        recyclerView.setAdapter(adapter);

    }

    private void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sizes the balance label to 1.6 times the measured width of its digits, with a floor. If the
     * digits measure under 30 dp, the base is raised to 40 dp and the label becomes 64 dp wide;
     * digits measuring 50 dp keep 50 and give 80 dp.
     */
    private void refreshCoins() {
        long coins = GameState.getInstance().getMyCoins();
        float width = coinsText.getPaint().measureText(coins + "");
        if (width < ScreenUtil.dpToPx(30)) {
            width = (float) ScreenUtil.dpToPx(40);
        }
        coinsText.setText(coins + "");

        // The cast assumes coinsText sits directly inside a RelativeLayout; any other parent type
        // would throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coinsText.getLayoutParams();
        params.width = (int) (width * 1.6f);
        coinsText.setLayoutParams(params);
    }

    /**
     * Empties the record of loaded thumbnails, so every cell shows its loading tip until its image
     * arrives again.
     */
    private void clearSelection() {
        loadedUrls.clear();
    }

    /**
     * Each adapter position is one row holding a left and a right wallpaper; getItemCount returns
     * 0 until setRows supplies a list.
     */
    class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ArrayList<WallpaperBean>> rows;

        private WallpaperAdapter() {
        }

        public void setRows(ArrayList<ArrayList<WallpaperBean>> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(GameWallpaperActivity.this).inflate(R.layout
                    .game_wallpaper_item, parent, false);
            return new WallpaperViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final WallpaperViewHolder holder1 = (WallpaperViewHolder) holder;
            ArrayList<WallpaperBean> item = rows.get(position);


            // Holders are recycled, so listeners left from an earlier row are removed first. The
            // image halves get a click listener again only when this binding's load succeeds.
            holder1.leftRoot.setOnClickListener(null);
            holder1.rightRoot.setOnClickListener(null);
            holder1.leftWallpaperLayout.setOnClickListener(null);
            holder1.rightWallpaperLayout.setOnClickListener(null);
            // Assumes each row holds at least two beans; a shorter row throws
            // IndexOutOfBoundsException, and any extra beans are ignored.
            final  WallpaperBean leftBean = item.get(0);
            final WallpaperBean rightBean = item.get(1);
            final String leftUrl = leftBean.thumbUrl;
            final String rightUrl = rightBean.thumbUrl;
            Logger.logInfo("wallpaperurl urlleft=" + leftUrl + "  urlright=" + rightUrl);

            // A URL that has already loaded once hides the tip immediately, instead of showing it
            // while Picasso serves the image again.
            if (loadedUrls.contains(leftUrl)) {
                holder1.leftTipLayout.setVisibility(View.GONE);

            } else {
                holder1.leftTipLayout.setVisibility(View.VISIBLE);

            }

            if (loadedUrls.contains(rightUrl)) {
                holder1.rightTipLayout.setVisibility(View.GONE);
            } else {
                holder1.rightTipLayout.setVisibility(View.VISIBLE);
            }

            // Bought wallpapers show the tick. The coin badge becomes INVISIBLE rather than GONE,
            // so it keeps its space and the cell layout does not shift.
            if (BoughtStore.getInstance().isBought(leftUrl)) {
                holder1.leftTick.setVisibility(View.VISIBLE);
                holder1.leftCoinLayout.setVisibility(View.INVISIBLE);
            } else {
                holder1.leftTick.setVisibility(View.GONE);
                holder1.leftCoinLayout.setVisibility(View.VISIBLE);
            }

            if (BoughtStore.getInstance().isBought(rightUrl)) {
                holder1.rightTick.setVisibility(View.VISIBLE);
                holder1.rightCoinLayout.setVisibility(View.INVISIBLE);
            } else {
                holder1.rightTick.setVisibility(View.GONE);
                holder1.rightCoinLayout.setVisibility(View.VISIBLE);
            }

            // The buy listener is attached whether or not the wallpaper is bought. onBuyClick
            // receives the thumbnail URL, the same key that isBought is checked with above.
            holder1.leftCoinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyClick(leftUrl);
                }
            });

            holder1.rightCoinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyClick(rightUrl);
                }
            });


           // Thumbnails are decoded at half of 160 by 260 dp, for example 160 by 260 px where 1 dp
           // is 2 px, and then passed through WallpaperTransformation. An exception thrown while
           // building the request is only logged, which leaves the tip visible and the image
           // unclickable.
           try{
               Picasso.with(AppContextHolder.getAppContext()).load(leftUrl).resize(ScreenUtil.dpToPx
                       (160)/2, ScreenUtil
                       .dpToPx(260)/2).transform(new
                       WallpaperTransformation()).into(holder1.leftImage, new Callback() {
                   @Override
                   public void onSuccess() {
                       // Success is the only path that records the URL and makes the image open
                       // the full-size originUrl; the contains check keeps loadedUrls free of
                       // duplicates.
                       holder1.leftTipLayout.setVisibility(View.GONE);
                       if(!loadedUrls.contains(leftUrl)){
                           loadedUrls.add(leftUrl);
                       }
                       holder1.leftWallpaperLayout.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               openDetail(leftBean.originUrl);
                           }
                       });
                   }

                   @Override
                   public void onError() {
                       // On load failure the tip stays visible and no detail listener is set, so
                       // the image cannot be opened from this binding.
                       Logger.logInfo(" wallpaperurl error url="+leftUrl);
                   }
               });
           }catch ( Exception e){
               Logger.logInfo(" wallpaperurl Exception"+e.getMessage()+"  url="+leftUrl);
           }


            // The same request, transformation and callback handling as the left half, applied to
            // the right bean.
            try {
                Picasso.with(AppContextHolder.getAppContext()).load(rightUrl).resize(ScreenUtil.dpToPx
                        (160)/2, ScreenUtil
                        .dpToPx(260)/2).transform(new
                        WallpaperTransformation()).into(holder1.rightImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder1.rightTipLayout.setVisibility(View.GONE);
                        if(!loadedUrls.contains(rightUrl)){
                            loadedUrls.add(rightUrl);
                        }
                        holder1.rightWallpaperLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDetail(rightBean.originUrl);
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        Logger.logInfo(" wallpaperurl error url="+rightUrl);
                    }
                });
            } catch (Exception e) {
                Logger.logInfo(" wallpaperurl Exception"+e.getMessage()+"  url="+rightUrl);
            }

        }

        /**
         * Opens the detail screen with the full-size URL under the "url" extra, which the detail
         * screen reads; a null or empty originUrl does nothing.
         */
        private void openDetail(String originUrl){
            if(TextUtils.isEmpty(originUrl))return;
            Intent intent = new Intent(GameWallpaperActivity.this,GameWallpaperDetailActivity.class);
            intent.putExtra("url",originUrl);
            startActivity(intent);
        }


        @Override
        public int getItemCount() {
            return rows == null ? 0 : rows.size();
        }

        /**
         * Looks up each half's views once per inflated item, so binding does no view lookups. The
         * root layouts are used only to clear their listeners.
         */
        class WallpaperViewHolder extends RecyclerView.ViewHolder {

            private MyRelativeLayout leftRoot;
            private ImageView leftImage;
            private RelativeLayout leftWallpaperLayout;
            private RelativeLayout leftTipLayout;
            private ImageView leftTick;
            private RelativeLayout leftCoinLayout;

            private MyRelativeLayout rightRoot;
            private ImageView rightImage;
            private RelativeLayout rightWallpaperLayout;
            private RelativeLayout rightTipLayout;
            private ImageView rightTick;
            private RelativeLayout rightCoinLayout;


            public WallpaperViewHolder(View view) {
                super(view);
                leftRoot = (MyRelativeLayout) view.findViewById(R.id.rlRootLeft);
                leftImage = (ImageView) view.findViewById(R.id.ivWallpaperLeft);
                leftWallpaperLayout = (RelativeLayout) view.findViewById(R.id.rlWallpaperLeft);
                leftTipLayout = (RelativeLayout) view.findViewById(R.id.rlWallpaperLeftTip);
                leftTick = (ImageView) view.findViewById(R.id.ivTickLeft);
                leftCoinLayout = (RelativeLayout) view.findViewById(R.id.rlCoinLeft);

                rightRoot = (MyRelativeLayout) view.findViewById(R.id.rlRootRight);
                rightImage = (ImageView) view.findViewById(R.id.ivWallpaperRight);
                rightWallpaperLayout = (RelativeLayout) view.findViewById(R.id.rlWallpaperRight);
                rightTipLayout = (RelativeLayout) view.findViewById(R.id.rlWallpaperRightTip);
                rightTick = (ImageView) view.findViewById(R.id.ivTickRight);
                rightCoinLayout = (RelativeLayout) view.findViewById(R.id.rlCoinRight);

            }
        }

        /**
         * A buy needs at least 140 coins. The purchase dialog is handed the thumbnail URL and records
         * it under its origin URL.
         */
        private void onBuyClick(final String thumbUrl) {
            // The balance is read at click time, so coins spent or earned on other screens count
            // without a rebind.
            long coins = GameState.getInstance().getMyCoins();
            if (coins >= 140L) {
                BuyWallpaperDialog dialog = new BuyWallpaperDialog();
                dialog.setup(thumbUrl, new BuyWallpaperDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // After a confirmed purchase the whole list is rebound, so the tick
                        // replaces the coin badge, and the label is resized for the new balance.
                        notifyDataSetChanged();
                        refreshCoins();
                    }
                });
                showFragment(dialog, "buyWallpaper");

            } else {
                BuyNotEnoughDialog dialog = new BuyNotEnoughDialog();
                dialog.setOnConfirmListener(new BuyNotEnoughDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Sends the user to GameActivity with a "data" bundle whose "index" is 1.
                        Intent intent = new Intent(GameWallpaperActivity.this, GameActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 1);
                        intent.putExtra("data", bundle);
                        startActivity(intent);
                    }
                });
                showFragment(dialog, "buyWallpaperNotEnough");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on each return picks up purchases made on the detail screen, which writes to
        // BoughtStore directly.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the dialog fragment without a container view and commits with commitAllowingStateLoss,
     * so it can commit even after the activity state is saved. Any Exception or Error is
     * swallowed, and the dialog then does not appear.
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
