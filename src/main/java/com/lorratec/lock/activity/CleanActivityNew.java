package com.lorratec.lock.activity;

import app.model.Ad2;
import app.model.AdListener2;
import app.model.AdManager;
import app.model.AdUtils;
import app.model.AppConstants;
import app.model.AppContext;
import app.model.AppLog;

/**
 * The clean screen after a type 2 lock: the same page as CleanActivity, with the ad of the clean2
 * placement that LockScreenView.jumpClean preloaded for this lock type.
 */
public class CleanActivityNew extends CleanActivity {

    @Override
    public void startCleanAd() {
        if (!AdUtils.canShowAd()) {
            return;
        }
        AdManager.getInstance(this).loadAd(this, buildAdRequest("clean2"), new AdListener2<Ad2>() {
            @Override
            public void onLoaded(Ad2 ad) {
                AppContext.getReportListener().report(AppConstants.sdkAdDelayTimeKey, "status", 0L);
            }

            @Override
            public void onFailed(Ad2 ad, int code, String message, Object extra) {
                AppLog.info("clean2 load onFailed  code=" + code + " msg=" + message);
            }
        });
    }
}
