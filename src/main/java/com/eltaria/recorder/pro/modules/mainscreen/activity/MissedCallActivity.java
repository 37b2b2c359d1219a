/*
 * Shows a full-screen summary of the missed calls passed in through the intent as a list of
 * CallLogBean. It has a header with the summed call counts, a list whose height follows the number
 * of rows, and a native ad for users who are not pro. Tapping a row asks for confirmation and then
 * places a call to that number. The screen closes itself through a Handler timer 20 seconds after
 * creation, unless onPause has already cleared that timer. When shown with show type "1", it
 * stores the current time under last_missed_call_show_time.
 */
package com.eltaria.recorder.pro.modules.mainscreen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.MyApp;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.CallLogBean;

import java.util.ArrayList;
import java.util.List;

import app.model.Ad2;
import app.model.AdListener2;
import app.model.AdManager;
import app.model.AppContextHolder;
import app.model.CallLogAdapter;
import app.model.CallUtils;
import app.model.DisplayUtils;
import app.model.DebugLog;
import app.model.MessageDialog;
import app.model.NativeViewBinderBuilder;
import app.model.Prefs;

public class MissedCallActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private CallLogAdapter adapter;
    /**
     * Replaced in onCreate by the list from the intent extra; the adapter and the row click
     * handler both read this field, so an adapter position indexes the same list.
     */
    private List<CallLogBean> missedCalls = new ArrayList<>();
    /**
     * Created in onCreate on the main thread; it carries the 20-second auto-close and is cleared
     * in onPause.
     */
    private Handler handler;

    private RelativeLayout layoutContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the window flag is in place before
        // any content is attached.
        setFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        handler = new Handler();
        Intent intent = getIntent();
        // The extra must be present: the count loop and the height calculation below read the list
        // without a null check.
        missedCalls = (List<CallLogBean>) intent.getSerializableExtra("missed_call_data");
        MyApp.trackEvent("call_missed_show", null, null);

        final String missedCallShowType = intent.getStringExtra("missed_call_show_type");
        // True only for the exact string "1"; a missing or empty extra counts as not an unlock
        // show and stores no time.
        final boolean isUnlockShow = !TextUtils.isEmpty(missedCallShowType) && missedCallShowType.equals("1") ? true : false;
        if (isUnlockShow) {
            DebugLog.log("isUnlockShow");
            Prefs.putLong("last_missed_call_show_time", System.currentTimeMillis());
        }

        int count = 0;
        // Calculate total missed calls
        for (CallLogBean item : missedCalls) {
            // A bean can stand for several calls from one number, so the header sums item.count
            // instead of counting rows; beans with counts 2 and 1 give a header of 3.
            count = count + item.count;
        }
        ImageButton close_button = (ImageButton) findViewById(R.id.hk);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout user_name_size = (LinearLayout) findViewById(R.id.hl);
        ViewGroup.LayoutParams lp = user_name_size.getLayoutParams();
        int oneHeight = 50;
        int maxHeight = 250;
        // Each row takes 50 dp, plus one more 50 dp for the header, capped at 250 dp from four
        // rows on: 2 rows give 150 dp, 3 give 200 dp, and 4 or more give 250 dp with a scrolling
        // list.
        lp.height = CallUtils.dpToPx(missedCalls.size() < 4 ? (missedCalls.size() + 1) * oneHeight : maxHeight);
        user_name_size.setLayoutParams(lp);
        TextView txt_missed_call_count = (TextView) findViewById(R.id.hm);
        // Singular for a total of 0 or 1, so a zero total reads "0 MISSED CALL", while 3 reads "3
        // MISSED CALLS".
        final String label = count <= 1 ? count + " MISSED CALL" : count + " MISSED CALLS";
        txt_missed_call_count.setText(label);
        layoutContainer = (RelativeLayout) findViewById(R.id.e9);
        recyclerView = (RecyclerView) findViewById(R.id.hn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();

        loadAds();
        // Close automatically after 20 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; if onPause ran first this runnable was removed, and the
                // screen stays open until the user closes it or starts a call.
                finish();
            }
        }, 20 * 1000);
    }


    private void setupAdapter() {
        // Built with the application context; the same missedCalls list backs both the rows and
        // the click lookup.
        adapter = new CallLogAdapter(AppContextHolder.getAppContext(), missedCalls);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new CallLogAdapter.OnCallLogClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the adapter and indexes missedCalls, which is not
                // reassigned after onCreate.
                String number = missedCalls.get(position).number;
                callNumber(number);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Removes every pending callback, including the 20-second finish, and onResume does
            // not post it again, so a paused and resumed screen no longer closes itself.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }


    private void setFullscreen() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void callNumber(final String number) {
        // A tap that arrives while the activity is closing, for example after the auto-close
        // fired, shows no dialog.
        if (isFinishing()) {
            return;
        }
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setIconResource(R.drawable.nh);
        messageDialog.setTitle("TIPS");
        messageDialog.setMessage(getResources().getString(R.string.et));
        messageDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials straight away instead of opening the dialer and needs the
                // CALL_PHONE permission; the screen finishes once the call is started.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(callIntent);
                MissedCallActivity.this.finish();
            }
        });
        messageDialog.show();
    }

    private void loadAds() {
        // Users flagged by is_pro_type in Prefs get no ad, and no request is made.
        boolean is_pro_type = Prefs.getBoolean("is_pro_type", false);
        if (!is_pro_type) {
            DebugLog.logWithTag("ads", "initAds");
            // Requests an ad for the "missed_call" slot and places it in layoutContainer, 20
            // narrower than the screen and 250 tall. The view binder maps each part of the native
            // layout to its view id.
            AdManager.AdRequest2 request = new AdManager.AdRequest2.AdRequestBuilder(MissedCallActivity.this, "missed_call")
                    .setContainer(layoutContainer)
                    .setSize(DisplayUtils.getScreenWidth() - 20, 250)
                    .setViewConfig(new NativeViewBinderBuilder(MissedCallActivity.this).setLayoutId(R.layout.co).setIconImageId(R.id.qx)
                            .setTitleId(R.id.nu).setTextId(R.id.qy).setCallToActionId(R.id.qz)
                            .setMainImageId(R.id.qu).setBodyId(R.id.qt).setAdChoicesId(R.id.lf)
                            .setAdChoicesContainerId(R.id.lg).setPrivacyIconId(R.id.lh))
                    .build();
            // The listener only logs load and click events; failures go to the AdListener2 default
            // handling.
            AdManager.getInstance(MissedCallActivity.this).loadAd(MissedCallActivity.this, request, new AdListener2<Ad2>() {
                @Override
                public void onLoaded(Ad2 ad) {
                    DebugLog.log("init onLoaded");
                }

                @Override
                public void onClicked(Ad2 ad) {
                    DebugLog.log("init onClicked");
                }

                @Override
                public void onFailed(Ad2 ad, int code, String message, Object extra) {
                    super.onFailed(ad, code, message, extra);
                }
            });

        }
    }
}
