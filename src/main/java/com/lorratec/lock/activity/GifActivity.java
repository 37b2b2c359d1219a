package com.lorratec.lock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.lorratec.lock.bean.GifBean;

import app.model.AdManager;
import app.model.AdUtils;
import app.model.AppUtils;
import app.model.GifPlaylist;
import app.model.LockAdBinder;

/**
 * Opened by a tap on the lock's gif card: that gif, playing, under its title, with the
 * gif_picture ad that the tap preloaded below it. A web view plays the gif as a browser does.
 */
public class GifActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GifBean gifBean = GifPlaylist.current();
        if (gifBean == null) {
            finish();
            return;
        }
        setContentView(R.layout.lock_gif_activity);
        ((TextView) findViewById(R.id.tvTitle)).setText(gifBean.title);
        ((WebView) findViewById(R.id.webView)).loadUrl(gifBean.url);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (AdUtils.canShowAd()) {
            RelativeLayout container = (RelativeLayout) findViewById(R.id.rlContain);
            AdManager.getInstance(this).loadAd(this, new AdManager.AdRequest2.AdRequestBuilder(this, "gif_picture")
                    .setSize(AppUtils.getScreenWidthDp() - 20, 250)
                    .setContainer(container)
                    .setViewConfig(LockAdBinder.create(this))
                    .build(), null);
        }
    }
}
