/*
 * Shows one RecordBean taken from the launching Intent and offers actions on it. onCreate has to
 * run initViews before bindData, bindListeners and loadAd, because all three use the views found
 * there. onClick routes each button. Play and back open other activities. The favourite toggle
 * writes to RecordDao and to the bean. Delete removes the database row and the audio file, and
 * share locates that file through findRecordFile. Most actions end with finish(), and onStop
 * finishes the screen as well, so it closes whenever it stops being visible.
 */
package com.eltaria.recorder.pro.modules.mainscreen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.MyApp;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.pro.activity.ProActivity;
import com.lorratec.gamesdk.activity.GameActivity;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.Ad2;
import app.model.AdListener2;
import app.model.AdManager;
import app.model.RecorderConstants;
import app.model.AppContextHolder;
import app.model.CallUtils;
import app.model.DisplayUtils;
import app.model.DebugLog;
import app.model.NativeViewBinderBuilder;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.VipChecker;

import pl.droidsonroids.gif.GifImageView;

public class CallFinishActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton iv_mainactivity_back;

    /**
     * Read from the Intent extra in onCreate; when it is null, bindData calls finish() and fills
     * in no views.
     */
    private RecordBean recordBean;

    private ImageView iv_mainactivity_share;
    private ImageView iv_mainactivity_play;
    private ImageView iv_mainactivity_favorite_state;
    private ImageView iv_mainactivity_icon;
    private TextView tv_mainactivity_name;
    private TextView tv_mainactivity_duration;
    /**
     * An ImageView, not text: bindData picks its icon from recordType.
     */
    private ImageView tv_mainactivity_ncalls;
    private TextView tv_mainactivity_calltime;
    private TextView tv_mainactivity_recall;
    private TextView iv_mainactivity_message;
    /**
     * Used only when the record is an hour or more old, or when differMs is not positive.
     */
    private SimpleDateFormat dateSdf;
    /**
     * Mirrors recordBean.isFeatured, where 0 means not featured; onClick sets it to exactly 0 or 1
     * and writes the same value to RecordDao and to the bean.
     */
    private int favoriteState;
    private Toolbar toolbar;
    private RelativeLayout adLayout;
    private GifImageView iv_main_activity_game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);

        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setNavigationIcon(R.drawable.g6);
        toolbar.setTitle(R.string.ev);
        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The key has to match the one the launcher used; a missing extra yields null.
        recordBean = (RecordBean) getIntent().getSerializableExtra("put_end_call_recordbean");
        // The English locale keeps ASCII digits whatever the device language is.
        dateSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

        // initViews must come first, because bindData and bindListeners use the views it finds.
        initViews();
        bindData();
        bindListeners();
        // The ad request needs adLayout, so it too has to follow initViews.
        loadAd();
    }

    private void initViews() {
        iv_mainactivity_back = (ImageButton) findViewById(R.id.e1);
        iv_mainactivity_share = (ImageView) findViewById(R.id.e3);
        iv_mainactivity_play = (ImageView) findViewById(R.id.e4);
        iv_mainactivity_favorite_state = (ImageView) findViewById(R.id.e5);

        iv_mainactivity_icon = (ImageView) findViewById(R.id.dm);
        tv_mainactivity_name = (TextView) findViewById(R.id.dn);
        tv_mainactivity_duration = (TextView) findViewById(R.id.dq);
        tv_mainactivity_ncalls = (ImageView) findViewById(R.id.dr);
        tv_mainactivity_calltime = (TextView) findViewById(R.id.dp);
        tv_mainactivity_recall = (TextView) findViewById(R.id.e7);
        iv_mainactivity_message = (TextView) findViewById(R.id.e8);
        adLayout = (RelativeLayout) findViewById(R.id.e9);
        iv_main_activity_game = (GifImageView) findViewById(R.id.e2);
    }

    private void bindData() {
        if (recordBean == null) {
            finish();
        } else {
            // An empty or null contact name falls back to the raw phone number with a different
            // icon.
            if (TextUtils.isEmpty(recordBean.contactName)) {
                tv_mainactivity_name.setText(recordBean.phoneNumber);
                iv_mainactivity_icon.setImageResource(R.drawable.nl);
            } else {
                tv_mainactivity_name.setText(recordBean.contactName);
                iv_mainactivity_icon.setImageResource(R.drawable.nr);
            }
            // recordType 0 picks one icon; any other value picks the other.
            if (recordBean.recordType == 0) {
                tv_mainactivity_ncalls.setImageResource(R.drawable.gp);
            } else {
                tv_mainactivity_ncalls.setImageResource(R.drawable.gn);
            }

            // Age of the record in milliseconds; recordTime is compared with the system clock, so
            // it holds epoch milliseconds.
            long differMs = System.currentTimeMillis() - recordBean.recordTime;

            // Age buckets: 45,000 ms shows 45 followed by the io string; 150,000 ms shows 2
            // followed by the gx string, because integer division drops the remainder. An age of
            // an hour or more, zero, or a negative age (a recordTime ahead of the clock) shows the
            // formatted date instead.
            if (differMs > 0 && differMs < 1000 * 60)
                tv_mainactivity_calltime.setText((int) (differMs / 1000) + " " + getString(R.string.io));
            else if (differMs >= 1000 * 60 && differMs < 1000 * 60 * 60)
                tv_mainactivity_calltime.setText((int) (differMs / (1000 * 60)) + " " + getString(R.string.gx));
            else
                tv_mainactivity_calltime.setText(dateSdf.format(new Date(recordBean.recordTime)));
            tv_mainactivity_duration.setText(CallUtils.formatRecordInterval(recordBean.recordInterval));
            favoriteState = recordBean.isFeatured;
            // Any non-zero isFeatured counts as featured for the icon.
            if (favoriteState == 0) {
                iv_mainactivity_favorite_state.setImageResource(R.drawable.i9);
            } else {
                iv_mainactivity_favorite_state.setImageResource(R.drawable.i7);
            }

        }
    }

    private void bindListeners() {
        tv_mainactivity_recall.setOnClickListener(this);
        iv_mainactivity_message.setOnClickListener(this);
        iv_mainactivity_play.setOnClickListener(this);
        iv_mainactivity_favorite_state.setOnClickListener(this);
        iv_mainactivity_share.setOnClickListener(this);
        iv_mainactivity_back.setOnClickListener(this);
        iv_main_activity_game.setOnClickListener(this);
    }

    /**
     * Because the screen finishes on every stop, any activity opened from here closes it as soon
     * as it covers it, including ProActivity from the share button.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.e1: // 返回
                openMain();
                break;
            case R.id.e2://Openned game
                openGame();
                break;
            case R.id.e3: // 分享
                // Sharing needs either the is_pro_type preference or an active VIP state; without
                // both, the user is sent to ProActivity and nothing is shared.
                boolean isPro = Prefs.getBoolean("is_pro_type", false);
                boolean isVip = VipChecker.isVipActive();
                if (!isPro && !isVip) {
                    startActivity(new Intent(getBaseContext(), ProActivity.class));
                } else {
                    shareRecord();
                }
                break;
            case R.id.e4: // 播放
                playRecord();
                break;
            case R.id.e5: // 收藏
                // Icon, database, local state and bean change together, so a later playRecord
                // passes the bean with its current featured value.
                if (favoriteState == 0) {
                    iv_mainactivity_favorite_state.setImageResource(R.drawable.i7);
                    RecordDao.getInstance(AppContextHolder.getAppContext()).setFeatured(recordBean.sessionId, 1);
                    favoriteState = 1;
                    recordBean.isFeatured = 1;
                } else {
                    iv_mainactivity_favorite_state.setImageResource(R.drawable.i9);
                    RecordDao.getInstance(AppContextHolder.getAppContext()).setFeatured(recordBean.sessionId, 0);
                    favoriteState = 0;
                    recordBean.isFeatured = 0;
                }
                break;
            case R.id.e7: // 删除
                deleteRecord();
                break;
            // Sets the record's cloud type to 0 through RecordDao and closes the screen.
            case R.id.e8:
                RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(recordBean.sessionId, 0);
                finish();
                break;
        }
    }

    private void openGame() {
        Intent intent = new Intent(this, GameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The index and type values travel inside a nested Bundle stored under the key data, not
        // as top-level extras.
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        bundle.putInt("type", 3);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    private void shareRecord() {
        // sessionId serves as the file name, without extension, inside recordDirPath.
        String filePath = recordBean.sessionId;

        File file = findRecordFile(RecorderConstants.recordDirPath + filePath);
        DebugLog.logWithTag("ywc", "files:" + file);
        // Nothing happens when no file with one of the known extensions exists.
        if (file != null) {
            if (!file.exists()) {
                return;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.setType("audio/*");
            shareIntent = Intent.createChooser(shareIntent, "Share");
            startActivity(shareIntent);
        }

    }

    private void openMain() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("to_main_settings", 2);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity starts
            // as its root; to_main_settings is passed as 2.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if starting MainActivity threw, so this screen closes either way.
        finish();

    }

    private void deleteRecord() {

        // The database row is removed before the audio file; any exception from either step is
        // logged, and the screen still finishes.
        try {
            RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecord(recordBean);
            String path = recordBean.sessionId;
            DebugLog.logWithTag("ywc", RecorderConstants.recordDirPath + recordBean.sessionId + ".amr");
            File file = findRecordFile(RecorderConstants.recordDirPath + path);
            if (file != null && file.exists())
                file.delete();
        } catch (Exception e) {
            DebugLog.log(e);
        }

        finish();

    }

    private void playRecord() {
        try {
            Intent intent = new Intent(this, AudioPlayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // AudioPlayActivity takes a list and a position, so the single bean is wrapped in a
            // one-element list at position 0.
            List<RecordBean> list = new ArrayList<>();
            list.add(recordBean);
            // The cast picks the Serializable overload of putExtra; the list is an ArrayList,
            // which implements Serializable.
            intent.putExtra("to_play_activity_recordbean", (Serializable) list);
            intent.putExtra("to_play_activity_position", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.r, R.anim.q);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finishes whether or not the start succeeded.
        finish();
    }

    /**
     * Tries pathWithoutExtension plus each of five extensions and returns the first file that
     * exists, in the order .mp3, .amr, .cr, .3gp, .m4a, or null if none exists. For example, when
     * both x.amr and x.mp3 exist, x.mp3 is returned.
     */
    private File findRecordFile(String pathWithoutExtension) {
        File file1 = new File(pathWithoutExtension + ".amr");

        File file2 = new File(pathWithoutExtension + ".cr");

        File file3 = new File(pathWithoutExtension + ".mp3");

        File file4 = new File(pathWithoutExtension + ".3gp");
        File file5 = new File(pathWithoutExtension + ".m4a");

        File foundFile = null;
        if (file3.exists()) {
            foundFile = file3;
        } else if (file1.exists()) {
            foundFile = file1;
        } else if (file2.exists()) {
            foundFile = file2;
        } else if (file4.exists()) {
            foundFile = file4;
        } else if (file5.exists()) {
            foundFile = file5;
        }

        return foundFile;
    }

    private void loadAd() {
        // Pro users get no ad; Call_End_Show is tracked with status 0.
        if (Prefs.getBoolean("is_pro_type", false)) {
            MyApp.trackEvent("Call_End_Show", "status", 0L);
        } else {
            // Requests the call_end native ad into adLayout at screen width minus 20 by 250, laid
            // out with the co layout and its view ids.
            AdManager.getInstance(this).loadAd(this, new AdManager.AdRequest2.AdRequestBuilder(this, "call_end")
                    .setContainer(adLayout)
                    .setSize(DisplayUtils.getScreenWidth() - 20, 250)
                    .setViewConfig(new NativeViewBinderBuilder(this)
                            .setLayoutId(R.layout.co)
                            .setIconImageId(R.id.qx)
                            .setTitleId(R.id.nu)
                            .setTextId(R.id.qy)
                            .setCallToActionId(R.id.qz)
                            .setMainImageId(R.id.qu)
                            .setBodyId(R.id.qt)
                            .setAdChoicesId(R.id.lf)
                            .setAdChoicesContainerId(R.id.lg)
                            .setPrivacyIconId(R.id.lh))
                    .build(), new AdListener2<Ad2>() {
                @Override
                public void onFailed(Ad2 ad, int errorCode, String errorMsg, Object extraMsg) {
                    super.onFailed(ad, errorCode, errorMsg, extraMsg);
                }

                @Override
                public void onLoaded(Ad2 ad) {
                    DebugLog.log("init onLoaded");
                    // Status 1 records that an ad actually loaded, as against 0 for pro users.
                    MyApp.trackEvent("Call_End_Show", "status", 1L);
                }

                @Override
                public void onClicked(Ad2 ad) {
                    DebugLog.log("init onClicked");
                }
            });
        }
    }
}
