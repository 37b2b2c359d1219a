package com.lorratec.lock.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.call.record.R;

import app.model.AdManager;
import app.model.AdUtils;
import app.model.AppConstants;
import app.model.AppContext;
import app.model.AppUtils;
import app.model.GirlPictures;
import app.model.LockAdBinder;

/**
 * Opened by a tap on the lock's picture card: the same picture full size, with the lock_picture ad
 * that the tap preloaded below it.
 */
public class GirlsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_girls_activity);
        Bitmap bitmap = GirlPictures.currentBitmap();
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.ivImage)).setImageBitmap(bitmap);
        }
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AppContext.getReportListener().report(AppConstants.showBeautyPictureKey, "", null);
        if (AdUtils.canShowAd()) {
            RelativeLayout container = (RelativeLayout) findViewById(R.id.rlContain);
            AdManager.getInstance(this).loadAd(this, new AdManager.AdRequest2.AdRequestBuilder(this, "lock_picture")
                    .setSize(AppUtils.getScreenWidthDp() - 20, 250)
                    .setContainer(container)
                    .setViewConfig(LockAdBinder.create(this))
                    .build(), null);
        }
    }
}
