/*
 * Builds the lock screen's content card and fills it with one kind of content at a time.
 * createView inflates the layout, wires two tab icons and sets up a one-page pager.
 * showLockContent then picks a content type, either the video card when VideoAdGate allows it or
 * the type from AppConfig, and hands off to a filler for an ad, news, picture, slot, gif, H5 or
 * video card. Each filler clears the shared root, adds its view and calls animateIn. When a filler
 * has nothing to show for slot 0, it calls showLockContent again to try once more; for slot 1 it
 * calls showNoContent, which does nothing.
 */
package app.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.lorratec.lock.activity.VideoAdActivity;
import com.lorratec.lock.bean.GifBean;
import com.lorratec.lock.bean.GifLockItemView;
import com.lorratec.lock.view.WrapContentViewPager;
import com.lorratec.news.bean.NewsData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LockContentView {

    /**
     * Read once, when the class is loaded, and used by the inflating methods. Some fillers call
     * AppContext.getContext() directly instead.
     */
    private static final Context context = AppContext.getContext();


    private ViewListAdapter pagerAdapter;
    private View normalView;
    private ImageView normalImage;
    private ImageView videoImage;
    private RelativeLayout normalRoot;
    private RelativeLayout videoRoot;
    /**
     * True from the start to the end of animateIn. The pager's touch listener returns this value,
     * so the pager eats touches while the card scales in.
     */
    private boolean animating;
    private WrapContentViewPager viewPager;

    /**
     * Per-slot guards for requestScreenAd. A request sets its flag, both the loaded and the failed
     * callback clear it, and a call made while the flag is set returns at once without a new
     * request.
     */
    private boolean normalAdRequested;
    private boolean videoAdRequested;
    /**
     * Set while a "lock_video" load is in flight, so that loadVideoAd starts at most one load at a
     * time.
     */
    private boolean videoAdLoading;
    /**
     * The type chosen by the last showLockContent call. It is either lockTypeVideo or the value of
     * AppConfig.getScreenShowType().
     */
    private int normalType;
    private int videoType;
    private View contentView;
    /**
     * 0 means the normal tab and any other value the video tab. Tab taps, page swipes and
     * selectTab set it. animateIn reads it on every frame to choose which root to scale.
     */
    public int currentTab;
    public NewsData newsData;

    /**
     * Must run before any show method or isFullyScaled, because those use the roots, the pager and
     * the icons that initViews assigns.
     */
    public View createView() {
        contentView = View.inflate(context, R.layout.content_view,null);

        initViews();

        bindListeners();

        return contentView;
    }

    /**
     * The adapter gets a single page. Because ViewPager clamps setCurrentItem to the last index,
     * asking for item 1 later leaves page 0 shown while currentTab still becomes 1.
     */
    private void initViews() {
        normalImage = (ImageView) contentView.findViewById(R.id.ivNormal);
        videoImage = (ImageView) contentView.findViewById(R.id.ivVideo);

        viewPager = (WrapContentViewPager) contentView.findViewById(R.id.viewPager);
        ArrayList<View> list = new ArrayList<>();
        list.add(createNormalView());
        pagerAdapter = new ViewListAdapter(list);
        viewPager.setAdapter(pagerAdapter);
        currentTab = 0;
        viewPager.setCurrentItem(currentTab);
    }

    private void bindListeners() {
        normalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each icon tap records its tab, moves the pager, asks for a new layout and
                // updates the icon images. onPageSelected may not fire when the page does not
                // change, so the tab is set here directly.
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
                viewPager.requestLayout();
                selectTab(currentTab);
            }
        });
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
                viewPager.requestLayout();
                selectTab(currentTab);
            }
        });

        // block touches on the pager while the content is animating in
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event before the pager sees it, so swipes are
                // ignored until animateIn's end listener clears animating.
                return animating;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentTab and the icons in step when the page changes by a swipe rather
                // than a tap.
                currentTab = i;
                viewPager.requestLayout();
                selectTab(currentTab);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Index 0 gives the "all" icon its active image and the video icon its default image. Any
     * other index does the reverse.
     */
    private void selectTab(int index) {
        currentTab = index;
        if (index == 0) {
            normalImage.setImageResource(R.drawable.all_btn_w_active);
            videoImage.setImageResource(R.drawable.video_btn_w_default);
        } else {
            normalImage.setImageResource(R.drawable.all_btn_w_default);
            videoImage.setImageResource(R.drawable.video_btn_w_active);
        }
    }

    public int getCurrentType() {
        // Only the value for tab 0 is assigned in this class, by showLockContent.
        return currentTab == 0 ? normalType : videoType;
    }

    /**
     * The last frame of animateIn sets the scale to exactly 1, so the exact comparison is true
     * once an animation has finished. While the card is scaling in, or before the first animation,
     * the result depends on the root's current scale.
     */
    public boolean isFullyScaled() {
        if (currentTab == 0) {
            return normalRoot.getScaleX() == 1;
        }
        return videoRoot.getScaleX() == 1;
    }

    private View createNormalView() {
        normalView = View.inflate(context, R.layout.normal_view,null);
        normalRoot = (RelativeLayout) normalView.findViewById(R.id.rlNormalRoot);
        // The pager has this one page, so the video tab's slot draws into the same root.
        videoRoot = normalRoot;
        return normalView;
    }

    /**
     * Tab 0 reruns the whole type selection through showLockContent. The other tab shows nothing.
     */
    public void showCurrentTab() {
        if (currentTab == 0) {
            showLockContent();
        } else {
            showNoContent();
        }
    }

    public void showLockContent() {

        // Cleared before each selection. Only a successful screen-ad load in requestScreenAd sets
        // it back to true.
        LockScreenView.getInstance().hasClickWifi = false;

        // When the gate allows it, the video card wins and no config type is read. Otherwise a
        // video ad is loaded in the background so a later lock screen can use it.
        boolean videoNormal = VideoAdGate.shouldShowVideoAd();
        if (videoNormal) {
            // The video case records lockTypeVideo as the type, not a value from
            // getScreenShowType().
            normalType = AppConstants.lockTypeVideo;
            //显示视频广告
            showVideoView(0);
            return;
        } else {
            loadVideoAd();
            normalType = AppConfig.getScreenShowType();
            AppLog.info(" =====screenContainFill1=========currentType="+normalType);
        }

        // Type dispatch. A type that matches none of these branches leaves the root's current
        // content in place, with no animation.
        if (normalType == AppConstants.lockTypeAd) {
            requestScreenAd(0);
        } else if (normalType == AppConstants.lockTypeNews) { // news

            // When the check holds, news is fetched and showLockContent runs again at once. It
            // re-reads the screen type and only leaves the news branch when the config returns
            // another type or the check no longer holds.
            if (AppUtils.shouldRunWifiCheck()) {
                NewsConfigManager.getInstance().fetchNews();
                AppLog.info(" 去拉新闻了   换下一个");
                showLockContent();
            } else {
                showNewsView(0);
            }
        } else if (normalType == AppConstants.lockTypeGirls) {//girl
            showGirlView(0);
        } else if (normalType == AppConstants.lockTypeSlots) {//slot
            showSlotView(0);
        } else if(normalType == AppConstants.lockTypeGif){//gif
            showGifView(0);
        } else if(normalType == AppConstants.lockTypeH5Game){//h5
            showH5View();
        }
    }

    private void showNoContent() {
    }

    /**
     * Loads a native ad into the root for the slot, with 0 meaning the normal root and 1 the video
     * root. Without a network or ad permission it falls back the same way an empty filler does,
     * before the slot guard is checked.
     */
    public void requestScreenAd(final int slot) {
        // hasClickWifi is cleared at the start and on failure. Only a successful load sets it to
        // true.
        LockScreenView.getInstance().hasClickWifi = false;
        boolean canShowAd = NetworkState.isNetworkAvailable() && AdUtils.canShowAd();
        if (canShowAd) {
            AppLog.infoWithTag("qgl", "开始获取屏幕广告了 " + slot);
        } else {
            AppLog.info(" 获取屏幕广告  没有网络" + slot);

            if (slot == 0) {
                showLockContent();
            } else {
                showNoContent();
            }
            return;
        }
        // Per-slot deduplication. A second call for the same slot, made before the first callback
        // arrives, is ignored, so only one request per slot is in flight at a time.
        if (slot == 0) {
            if(normalAdRequested){
                return;
            }else{
                normalAdRequested = true;
            }
        } else {
            if(videoAdRequested){
                return;
            }else{
                videoAdRequested = true;
            }
        }
        String placement;
        // A lock type of 1 uses "news_lock1"; every other value uses "news_lock2".
        if(LockScreenView.type == 1){
            placement = "news_lock1";
        }else{
            placement = "news_lock2";
        }

        // buildNativeAdRequest passes the slot's root as the container, so the ad is rendered into
        // the root rather than added by this class.
        AdManager.getInstance(AppContext.getContext()).loadAd(AppContext.getContext(), buildNativeAdRequest(placement,slot), new AdListener2<Ad2>() {
            @Override
            public void onLoaded(Ad2 ad2) {
                handleLoaded(ad2);
            }

            // Clears the slot guard first, so a later call can request again. The two reports are
            // sent only while the lock is showing and the screen is on, and then the card scales
            // in.
            public void handleLoaded(Ad2 ad2) {
                if (slot == 0) {
                    normalAdRequested = false;
                } else {
                    videoAdRequested = false;
                }
                LockScreenView.getInstance().hasClickWifi = true;
                AppLog.info(" 获取屏幕广告成功 " + slot);
                if (LockScreenView.getInstance().hasLockShowing() && ScreenUtils.isScreenOn()) {
                    AppContext.getReportListener().report(AppConstants.newsLockPageShowKey, "status", 1L);
                    AppContext.getReportListener().report(AppConstants.sdkAdDelayTimeKey, "status", 1L);
                }
                animateIn();
                viewPager.requestLayout();
            }

            @Override
            public void onFailed(Ad2 ad2, int code, String msg, Object extra) {
                handleFailed(ad2, code, msg, extra);
            }

            // Clears the guard before falling back. That way, if the slot-0 fallback picks the ad
            // type again, requestScreenAd can issue a fresh request instead of returning early.
            public void handleFailed(Ad2 ad2, int code, String msg, Object extra) {
                super.onFailed(ad2, code, msg, extra);
                AppLog.info(" 获取屏幕广告失败 " + slot + " code=" + code + " msg=" + msg);
                if (slot == 0) {
                    normalAdRequested = false;
                    showLockContent();
                } else {
                    videoAdRequested = false;
                    showNoContent();
                }
                // Runs after the fallback, so the flag ends false even if that fallback changed it
                // synchronously.
                LockScreenView.getInstance().hasClickWifi = false;
            }


            @Override
            public void onClicked(Ad2 ad2) {
                handleClicked(ad2);
            }

            // Tapping the ad marks the exit with isFromBoost and dismisses the lock.
            public void handleClicked(Ad2 ad2) {
                super.onClicked(ad2);
                LockScreenView.getInstance().isFromBoost = true;
                LockScreenView.getInstance().dismissLock();
            }
        });
    }

    /**
     * Takes the next item from NewsPool. A null item falls back by slot without reporting or
     * inflating anything.
     */
    public void showNewsView(int slot) {
        AppLog.info(" 开始 getNewsView");
        this.newsData = NewsPool.getInstance().pickNews();
        if (this.newsData == null) {
            AppLog.info(" 新闻是null  下一个类型 ");
            if (slot == 0) {
                showLockContent();
            } else {
                showNoContent();

            }
            return;
        }

        AppLog.info(" 当前的新闻的newsid=" + newsData.id);

        AppContext.getReportListener().report(AppConstants.lockerSdkNewsShowKey, "", null);

        View newsView = View.inflate(context, R.layout.lock_news_view,null);

        // Draws the source one character per badge: a red 12dp square with white 10sp text, with a
        // 6dp left gap on every badge after the first. For example, the source " AB " is trimmed
        // to "AB" and gives two badges.
        LinearLayout sourceLayout = (LinearLayout) newsView.findViewById(R.id.llSource);
        String source = newsData.source.trim();
        for (int i = 0; i < source.length(); i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(12), AppUtils.dpToPx(12));
            params.gravity = Gravity.CENTER;
            if (i != 0) {
                params.leftMargin = AppUtils.dpToPx(6);
            }
            textView.setBackgroundColor(Color.RED);
            textView.setTextSize(10);
            textView.setTextColor(Color.WHITE);
            textView.setText(""+source.charAt(i));
            textView.setGravity(Gravity.CENTER);
            sourceLayout.addView(textView, params);
        }
        ((TextView) newsView.findViewById(R.id.tvNewsDate)).setText(newsData.pub_time);
        ImageView newsImage = (ImageView) newsView.findViewById(R.id.ivNews);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) newsImage.getLayoutParams();
        // The image keeps its layout width and gets a height of 281dp divided by rate. For
        // example, on a 3x screen 281dp is 843px, and a rate of 1.5 gives 562px. FIT_XY then
        // stretches the loaded picture to that box.
        imageParams.height = (int) (AppUtils.dpToPx(281) / newsData.rate);
        newsImage.setLayoutParams(imageParams);
        newsImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(context).load(newsData.news_img).into(newsImage);
        ((TextView) newsView.findViewById(R.id.tvTitle)).setText(newsData.news_title);
        ((TextView) newsView.findViewById(R.id.tvDes)).setText(newsData.news_description);

        // A tap on the card reports the article click, sets isFromNews and dismisses the lock.
        newsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.getReportListener().report(AppConstants.lockerSdkArticleClickKey, "", null);
                LockScreenView.getInstance().isFromNews = true;
                LockScreenView.getInstance().dismissLock();
            }
        });

        LockScreenView.getInstance().updateAdVisibility();

        // The news card is the only filler that sets the news_bg background on the root.
        if (slot == 0) {
            normalRoot.removeAllViews();

            normalRoot.setBackgroundResource(R.drawable.news_bg);

            normalRoot.addView(newsView);

        } else {
            videoRoot.removeAllViews();

            videoRoot.setBackgroundResource(R.drawable.news_bg);

            videoRoot.addView(newsView);
        }

        animateIn();
    }


    /**
     * A downloaded picture URL is preferred. Only when it is empty is a bundled resource id taken.
     * When a URL is present the id is 0, and showPictureView ignores it because it takes the URL
     * branch.
     */
    private void showGirlView(int slot) {
        String url = GirlPictures.nextDownloadedUrl();
        int resId;
        if (TextUtils.isEmpty(url)) {
            resId = GirlPictures.nextResId();
        } else {
            resId = 0;
        }
        showPictureView(resId, url, slot);
    }

    /**
     * Fills the slot with a picture card. An empty URL uses GirlPictures' bitmap for resId.
     * Otherwise the file is decoded from the image path, blurred with radius 10 and cropped with
     * 16dp corners. A null bitmap at any step falls back by slot before anything is added to the
     * root.
     */
    private void showPictureView(final int resId, final String url, final int slot) {
        View view = View.inflate(AppContext.getContext(), R.layout.lock_girl,null);
        RelativeLayout girlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
        ImageView image = (ImageView) view.findViewById(R.id.ivImage);

        if (TextUtils.isEmpty(url)) {
            Bitmap bitmap = GirlPictures.getBitmap(resId);
            if (bitmap == null) {
                if (slot == 0) {
                    showLockContent();
                } else {
                    showNoContent();
                }
                AppLog.info(" 美女图片为null  显示下一个类型");
                return;
            }
            image.setImageBitmap(bitmap);
        } else {
            String path = NewsConfigManager.getInstance().getImagePath(url, "png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path);
            options.inJustDecodeBounds = false;
            if (options.outWidth > 1 || options.outHeight > 1) {
                options.inSampleSize = Math.max(options.outWidth / 1, options.outHeight / 1);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                if (slot == 0) {
                    showLockContent();
                } else {
                    showNoContent();
                }
                AppLog.info(" 美女图片为null  显示下一个类型");
                return;
            }
            bitmap = BitmapBlur.gaussianBlur(bitmap, 10);
            // Float division keeps the aspect ratio. For example, 1080x720 gives 1.5, and a crop
            // 972px wide on a 3x screen is then 648px high.
            float scale = (float) bitmap.getWidth() / bitmap.getHeight();

            // The crop is 324dp wide, or 310dp when the screen is narrower than 324dp, so the card
            // fits inside the screen.
            int screenWidth = 324;
            if (AppUtils.getScreenWidth() < AppUtils.dpToPx(screenWidth)) {
                screenWidth = 310;
            }
            screenWidth = AppUtils.dpToPx(screenWidth);

            bitmap = BitmapLoader.cropRounded(bitmap, screenWidth, (int) (screenWidth / scale), AppUtils.dpToPx(16));

            if (bitmap == null) {
                if (slot == 0) {
                    showLockContent();
                } else {
                    showNoContent();
                }
                AppLog.info(" 美女图片为null  显示下一个类型");
                return;
            }
            image.setImageBitmap(bitmap);
        }

        girlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.getReportListener().report(AppConstants.clickPictureAtNewsLockKey, "", null);
                LockScreenView.getInstance().isFromGirls = true;
                //预加载广告
                if (AdUtils.canShowAd()) {
                    // Preloads a "lock_picture" ad, 20dp narrower than the screen and 250dp high,
                    // before dismissing. This runs only when AdUtils allows ads.
                    AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(), new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "lock_picture").setSize(AppUtils.getScreenWidthDp() - 20, 250).build(), null);
                }
                LockScreenView.getInstance().dismissLock();
            }
        });

        LockScreenView.getInstance().updateAdVisibility();

        // Clears any background a news card left on the root. The API-level branch is needed
        // because setBackground exists only from Jelly Bean on.
        if (slot == 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                normalRoot.setBackgroundDrawable(null);
            } else {
                normalRoot.setBackground(null);
            }
            normalRoot.removeAllViews();
            normalRoot.addView(view);

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                videoRoot.setBackgroundDrawable(null);
            } else {
                videoRoot.setBackground(null);
            }
            videoRoot.removeAllViews();
            videoRoot.addView(view);
        }

        animateIn();
    }

    /**
     * Shows the slot card only when GameLockUtils reports a game. Otherwise it falls back by slot.
     */
    private void showSlotView(int slot) {
        boolean hasGame = GameLockUtils.hasGame();
        if (!hasGame) {
            if (slot == 0) {
                showLockContent();
            } else {
                showNoContent();
            }
            return;
        }
        // A full-width, wrap-height image. A tap sets isFromTools and dismisses the lock.
        ImageView imageView = new ImageView(AppContext.getContext());
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageView.setImageResource(R.drawable.slot_img_648);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockScreenView.getInstance().isFromTools = true;
                LockScreenView.getInstance().dismissLock();
            }
        });
        if (slot == 0) {
            normalRoot.removeAllViews();
            normalRoot.addView(imageView, params);
        } else {
            videoRoot.removeAllViews();
            videoRoot.addView(imageView, params);
        }
        animateIn();
    }

    /**
     * Takes the next gif from GifPlaylist and falls back by slot when there is none. When a gif
     * exists, a "gif_int2" interstitial is preloaded and the show is reported.
     */
    private void showGifView(int slot) {
        GifBean gifBean = GifPlaylist.next();
        if(gifBean == null){
            AppLog.info(" 没有gif资源  换下一个");
            if(slot == 0){
                showLockContent();
            }else{
                showNoContent();
            }
            return;
        }
        AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(), buildInterstitialRequest("gif_int2"), null);
        AppContext.getReportListener().report(AppConstants.gifLockerShowKey,null,null);

        View giffif;

        // While no lock is showing, the plain layout is inflated. Otherwise GifLockItemView builds
        // the view for this bean. Either view must contain rlRoot, ivImage and tvTitle for the
        // lookups below.
        if (AppConstants.isLockShowing == false) {
            giffif = View.inflate(AppContext.getContext(), R.layout.lock_gif_view,null);
        } else {
            GifLockItemView giflockitemview = new GifLockItemView();
            giffif = giflockitemview.getView(gifBean);
        }

        RelativeLayout rlRoot = (RelativeLayout) giffif.findViewById(R.id.rlRoot);
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.getReportListener().report(AppConstants.gifLockerClickKey,null,null);
                LockScreenView.getInstance().goGifActivity = true;
                if(AdUtils.canShowAd()){
                    AdManager.getInstance(AppContext.getContext()).preloadAd(AppContext.getContext(),
                            new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "gif_picture").setSize(AppUtils.getScreenWidthDp()-20,250).build(),null);
                }
                LockScreenView.getInstance().dismissLock();
            }
        });
        ImageView ivImage = (ImageView) giffif.findViewById(R.id.ivImage);
        TextView tvTitle = (TextView) giffif.findViewById(R.id.tvTitle);
        // The cover is cropped to the card width (324dp, or 310dp on narrow screens) by 184dp with
        // 5dp corners. Picasso requires a transformation that returns a new bitmap to recycle the
        // source, and key() is the cover URL, so each cover is cached on its own.
        Picasso.with(AppContext.getContext()).load(gifBean.coverUrl).transform(new Transformation() {
            @Override public Bitmap transform(Bitmap source) {

                int screenWidth = 324;
                if (AppUtils.getScreenWidth() < AppUtils.dpToPx(screenWidth)) {
                    screenWidth = 310;
                }
                screenWidth = AppUtils.dpToPx(screenWidth);
                int height = AppUtils.dpToPx(184);


                Bitmap result = BitmapLoader.cropRoundedCover(source, screenWidth,height,AppUtils.dpToPx(5));
                source.recycle();
                return result;

            }

            @Override public String key() { return gifBean.coverUrl; }
        }).into(ivImage);
        tvTitle.setText(gifBean.title);
        if(slot == 0){
            normalRoot.removeAllViews();
            normalRoot.addView(giffif);
        }else{
            videoRoot.removeAllViews();
            videoRoot.addView(giffif);
        }

        animateIn();
    }

    /**
     * Always fills the normal root, whatever the tab, and has no fallback. Tapping the gif sets
     * goGameActivity and dismisses the lock.
     */
    private void showH5View() {
        View view = View.inflate(AppContext.getContext(), R.layout.h5_view,null);

        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif);

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockScreenView.getInstance().goGameActivity = true;
                LockScreenView.getInstance().dismissLock();
            }
        });

        normalRoot.removeAllViews();
        normalRoot.addView(view);

        animateIn();

    }

    /**
     * The video card's ad, which VideoAdGate waits for and VideoAdActivity shows: loaded ahead,
     * while none is held, for a later lock screen. Its reward goes to the app's
     * VideoRewardedListener, and its dismissal ends VideoAdActivity.
     */
    private void loadVideoAd() {
        // A held ad in SharedRef.holder, or a load already in flight, makes this a no-op. Once
        // holder is set, no new load starts until holder is null again.
        if (SharedRef.holder != null || videoAdLoading) {
            return;
        }
        videoAdLoading = true;
        // Video rendering is turned off in the request. Both loaded and failed clear
        // videoAdLoading, so a failed load can be retried on the next showLockContent.
        AdManager.getInstance(AppContext.getContext()).loadAd(AppContext.getContext(), new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), "lock_video").setRenderVideo(false).build(), new AdListener2<Ad2>() {
            @Override
            public void onLoaded(Ad2 ad) {
                videoAdLoading = false;
                SharedRef.holder = ad;
            }

            @Override
            public void onFailed(Ad2 ad, int code, String message, Object tag) {
                videoAdLoading = false;
            }

            @Override
            public void onRewarded(Ad2 ad, AdCallback.Reward reward) {
                AppContext.getVideoRewardedListener().onRewarded();
            }

            @Override
            public void onDismissed(Ad2 ad) {
                VideoAdActivity.finishShown();
            }
        });
    }

    /**
     * Builds a request that carries only the placement name, with no size or container.
     */
    private AdManager.AdRequest2 buildInterstitialRequest(String s) {
        return new AdManager.AdRequest2.AdRequestBuilder(AppContext.getContext(), s).build();
    }

    /**
     * Shows a static image for the video slot. Tapping it sets isJumpLockVideo and dismisses the
     * lock.
     */
    private void showVideoView(int slot) {
        // The card is added full width with wrap-content height. showLockContent calls this with
        // slot 0.
        ImageView imageView = new ImageView(AppContext.getContext());
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageView.setImageResource(R.drawable.video_img_648);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockScreenView.getInstance().isJumpLockVideo = true;
                LockScreenView.getInstance().dismissLock();
            }
        });
        if (slot == 0) {
            normalRoot.removeAllViews();
            normalRoot.addView(imageView, params);
        } else {
            videoRoot.removeAllViews();
            videoRoot.addView(imageView, params);
        }
        animateIn();
    }


    /**
     * Blurs the source with radius 10, then crops it to 324dp (310dp on narrow screens) with 16dp
     * corners. Both the source and the blurred copy are recycled, so neither may be used after the
     * transformation returns.
     */
    Transformation blurCropTransform = new Transformation() {

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap bitmap = BitmapBlur.gaussianBlur(source, 10);

            float scale = bitmap.getWidth() / bitmap.getHeight();
            int screenWidth = 324;
            if (AppUtils.getScreenWidth() < AppUtils.dpToPx(screenWidth)) {
                screenWidth = 310;
            }
            screenWidth = AppUtils.dpToPx(screenWidth);

            Bitmap result = BitmapLoader.cropRounded(bitmap, screenWidth, (int) (screenWidth / scale), AppUtils.dpToPx(16));

            source.recycle();
            bitmap.recycle();
            return result;
        }

        @Override
        public String key() {
            return "";
        }
    };

    /**
     * Each call starts a new 500ms animator that scales the current tab's root from 0.2 to 1. With
     * the default accelerate-decelerate interpolator, the value at 250ms is 0.6. The start and end
     * listeners refresh ad visibility and hold animating true for the whole run.
     */
    private void animateIn() {
        ValueAnimator ga = ValueAnimator.ofFloat(0.2f, 1).setDuration(500);
        ga.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (currentTab == 0) {
                    normalRoot.setScaleX(value);
                    normalRoot.setScaleY(value);
                } else {
                    videoRoot.setScaleX(value);
                    videoRoot.setScaleY(value);
                }
            }
        });
        ga.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                LockScreenView.getInstance().updateAdVisibility();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LockScreenView.getInstance().updateAdVisibility();
                viewPager.requestLayout();
                // On end the root is made visible and the LockScreenView refresh animation is
                // stopped. animating is cleared last, so touches reach the pager only after these
                // steps.
                if (currentTab == 0) {
                    normalRoot.setVisibility(View.VISIBLE);
                } else {
                    videoRoot.setVisibility(View.VISIBLE);
                }
                LockScreenView.getInstance().stopRefreshAnimation();
                animating = false;
            }
        });
        ga.start();
    }

    /**
     * Serves a fixed list of views. instantiateItem adds the stored view itself and returns it as
     * the page key, so isViewFromObject compares identity. Pages are reused, not rebuilt, and keep
     * their content across destroy and instantiate.
     */
    class ViewListAdapter extends PagerAdapter {
        List<View> views;

        public ViewListAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = views.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The width is 324dp, or 320dp when the screen is narrower than 324dp, and the height is
     * 250dp. The ad renders into the root for the index using lock_ad_view, with each binder
     * setter mapping an ad asset to a view id in that layout.
     */
    AdManager.AdRequest2 buildNativeAdRequest(String placement, int index){
        Context context = AppContext.getContext();
        int screenWidth = 324;
        if (AppUtils.getScreenWidthDp() < screenWidth) {
            screenWidth = 320;
        }
        RelativeLayout container;
        if(index == 0){
            container = normalRoot;
        }else{
            container = videoRoot;
        }
        AdManager.AdRequest2 request =  new AdManager.AdRequest2.AdRequestBuilder(context, placement)
                .setSize(screenWidth, 250)
                .setContainer(container)
                .setViewConfig(new NativeViewBinderBuilder(context)
                        .setLayoutId(R.layout.lock_ad_view)
                        .setIconImageId(R.id.ad_icon_view)
                        .setTitleId(R.id.ad_title_text)
                        .setTextId(R.id.ad_body_text)
                        .setCallToActionId(R.id.ad_call_to_action_text)
                        .setMainImageId(R.id.ad_image_view)
                        .setBodyId(R.id.rlImage)
                        .setPrivacyIconId(R.id.ad_privacy_view_mopub)
                        .setAdChoicesId(R.id.ad_choices_panel)
                        .setAdChoicesContainerId(R.id.ad_privacy_view)
                        .setPrivacyIconId(R.id.ad_mopub_privacy_view))
                .build();
        return request;
    }
}
