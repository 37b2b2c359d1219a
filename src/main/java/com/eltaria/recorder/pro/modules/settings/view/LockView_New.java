/*
 * Wraps a full-size LockViewCircle and a 60 dp icon in a RelativeLayout and passes configuration
 * on to the inner view. The setters write the inner view's public fields directly. setListener
 * shares one listener between the pattern view and the icon, whose click reports onForgotClicked.
 */
package com.eltaria.recorder.pro.modules.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.call.record.R;

import app.model.AppContextHolder;
import app.model.CallUtils;

public class LockView_New extends RelativeLayout {
    private ImageView lockIcon;
    private LockViewCircle patternView;
    private LockViewCircle.PatternListener listener;

    public LockView_New(Context context) {
        this(context, null);
    }

    public LockView_New(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockView_New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Both children are built with the application context rather than the context passed in. Rule
     * 14 is RelativeLayout.CENTER_HORIZONTAL, 12 is ALIGN_PARENT_BOTTOM and 2 is ABOVE, so the
     * icon sits centred at the bottom.
     */
    private void initViews() {
        patternView = new LockViewCircle(AppContextHolder.getAppContext());
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(14);
        addView(patternView, layoutParams1);
        lockIcon = new ImageView(AppContextHolder.getAppContext());
        lockIcon.setImageResource(R.drawable.h3);
        LayoutParams layoutParams = new LayoutParams(CallUtils.dpToPx(60), CallUtils.dpToPx(60));
        layoutParams.addRule(12);
        layoutParams.addRule(14);
        layoutParams.addRule(2, patternView.getId());
        addView(lockIcon, layoutParams);
        // The click is dropped when no listener has been set yet.
        lockIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForgotClicked();
                }
            }
        });
    }

    public void setIsExistPwd(boolean isExist) {
        patternView.pwdExists = isExist;
    }

    public void setPwdValue(String pwd) {
        patternView.pwdValue = pwd;
    }

    public void clearPattern() {
        patternView.clearPattern();
    }

    /**
     * Kept here as well as in the pattern view because the icon's click handler reads this field.
     */
    public void setListener(LockViewCircle.PatternListener listener) {
        this.listener = listener;
        patternView.setListener(listener);
    }
    
    public void setIsNotShowIntruder(boolean isNotShowIntruder) {
        patternView.notShowIntruder = isNotShowIntruder;
    }
}
