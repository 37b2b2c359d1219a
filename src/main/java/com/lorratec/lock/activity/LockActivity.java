package com.lorratec.lock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import app.model.ActivityHelper;
import app.model.LockScreenView;

/**
 * The lock screen as an activity, for the systems where LockService cannot use an overlay window
 * (ManufacturerUtils.isChineseOem). ActivityHelper tracks it, which is how hasLockShowing sees it
 * and how dismissLock finishes it.
 */
public class LockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.push(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LockScreenView.getInstance().createLockView());
    }

    /**
     * Back does not unlock: only the swipe does, as on the overlay window.
     */
    @Override
    public void onBackPressed() {
    }
}
