package com.lorratec.lock.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;

import app.model.AdManager;
import app.model.AppConstants;
import app.model.AppContext;
import app.model.AppPrefs;
import app.model.AppUtils;
import app.model.LockAdBinder;
import app.model.PrefsUtils;

/**
 * The Wi-Fi optimizer that LockScreenView.jumpWifi opens when the phone joins a Wi-Fi network
 * ("name" extra: its SSID): a short check of the network, then the result, with the wifi_optmize
 * ad that jumpWifi preloaded. Each show counts toward wifiConfig.daily_limit and starts the
 * interval for this SSID, which jumpWifi reads back.
 */
public class WifiActivity extends Activity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_wifi_activity);
        String ssid = getIntent().getStringExtra("name");

        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setShowWifiCount(prefs.getShowWifiCount() + 1);
        prefs.recordShowWifiTime();
        PrefsUtils.putString("lastConnectSsid", ssid);
        AppContext.getReportListener().report(AppConstants.showWifiOptimizerSuccessKey, "", null);

        ((TextView) findViewById(R.id.tvWifiName)).setText(AppUtils.stripQuotes(ssid));
        View displayName = findViewById(R.id.llDisplayName);
        if (prefs.isShowWifiName()) {
            Drawable appIcon = AppUtils.getAppIcon();
            if (appIcon != null) {
                ((ImageView) findViewById(R.id.ivAppIcon)).setImageDrawable(appIcon);
            }
            displayName.setVisibility(View.VISIBLE);
        } else {
            displayName.setVisibility(View.INVISIBLE);
        }
        View close = findViewById(R.id.ivClose);
        close.setVisibility(prefs.isShowWifiClose() ? View.VISIBLE : View.INVISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView status = (TextView) findViewById(R.id.tvStatus);
        status.setText(R.string.lock_wifi_checking);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                status.setText(R.string.lock_wifi_optimized);
            }
        }, 2000);

        RelativeLayout container = (RelativeLayout) findViewById(R.id.rlContain);
        AdManager.getInstance(this).loadAd(this, new AdManager.AdRequest2.AdRequestBuilder(this, "wifi_optmize")
                .setSize(AppUtils.getScreenWidthDp(), 250)
                .setContainer(container)
                .setViewConfig(LockAdBinder.create(this))
                .build(), null);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
