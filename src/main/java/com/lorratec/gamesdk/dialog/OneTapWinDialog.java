/*
 * Full-screen dialog that announces a one-tap win, showing a coin image and amount chosen by
 * winLevel under a light that turns once every two seconds. setup must run before the view is
 * created, because initViews reads winLevel. OK dismisses, and onDismiss, which also runs on a
 * back press, stops the animator and calls the listener. The dialog only displays the win and
 * writes no balance.
 */
package com.lorratec.gamesdk.dialog;

import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;

public class OneTapWinDialog extends DialogFragment {
    private View rootView;

    private ImageView lightView;
    private ImageView coinView;
    private TextView coinDescView;
    private TextView okButton;

    private OnCloseListener listener;

    private ValueAnimator rotateAnimator;

    private int winLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.one_tap_win, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        bindClickListeners();
        startRotation();
        return rootView;
    }

    /**
     * Without this call winLevel stays 0, so the dialog shows the 10-coin image and amount and no
     * listener runs.
     */
    public void setup(OnCloseListener listener, int winLevel) {
        this.listener = listener;
        this.winLevel = winLevel;
    }

    private void initViews() {
        lightView = (ImageView) rootView.findViewById(R.id.ivLight);
        coinView = (ImageView) rootView.findViewById(R.id.ivCoin);
        coinDescView = (TextView) rootView.findViewById(R.id.tvCoinDes);
        okButton = (TextView) rootView.findViewById(R.id.tvOK);
        // The image and the text come from separate switches on winLevel. Level 7 has an image
        // case but no amount case, so it shows the coupon image with the number 0.
        coinView.setImageResource(getCoinImageRes());
        // Reuses the check-in prefix and suffix strings; for level 5 the text reads the prefix,
        // 200, then the suffix.
        coinDescView.setText(getString(R.string.check_in_pre) + " " + getCoinAmount() + " " + getString(R.string.check_in_last));
    }

    private void bindClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void startRotation() {
        if (rotateAnimator == null) {
            // 36000 degrees in 200000 ms is one turn every 2 seconds. Each restart from 36000 back
            // to 0 is a whole number of turns, so the light does not jump visibly.
            rotateAnimator = ValueAnimator.ofInt(0, 36000).setDuration(200000);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int rotatedValue = (Integer) animation.getAnimatedValue();
                    lightView.setRotation(rotatedValue);
                }
            });
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        // Only delegates; the cleanup and the callback live in onDismiss so that every close path
        // gets them.
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rotateAnimator != null) {
            // end() moves the light to 36000 degrees, which matches its starting angle.
            rotateAnimator.end();
        }
        if (listener != null) {
            listener.onClose();
        }
    }

    private int getCoinImageRes() {
        // coin_img_10 is the fallback for levels other than 0 to 7 and 12; level 0 uses the
        // separate coin_img_10_230.
        int coinImageRes = R.drawable.coin_img_10;
        switch (winLevel) {
            case 0:
                coinImageRes = R.drawable.coin_img_10_230;
                break;
            case 1:
                coinImageRes = R.drawable.coin_img_20_230;
                break;
            case 2:
                coinImageRes = R.drawable.coin_img_30_230;
                break;
            case 3:
                coinImageRes = R.drawable.coin_img_50_230;
                break;
            case 4:
                coinImageRes = R.drawable.coin_img_100_230;
                break;
            case 5:
                coinImageRes = R.drawable.coin_img_200_230;
                break;
            case 6:
                coinImageRes = R.drawable.coin_img_300_230;
                break;
            case 7:
                coinImageRes = R.drawable.coin_img_coupon;
                break;
            case 12:
                coinImageRes = R.drawable.coin_img_500_230;
                break;
            default:
                break;
        }
        return coinImageRes;
    }

    private int getCoinAmount() {
        // Levels 0 to 6 give 10, 20, 30, 50, 100, 200 and 300 and level 12 gives 500, the same
        // values as the lose dialog; any other level, including 7, gives 0.
        int coinAmount = 0;
        switch (winLevel) {
            case 0:
                coinAmount = 10;
                break;
            case 1:
                coinAmount = 20;
                break;
            case 2:
                coinAmount = 30;
                break;
            case 3:
                coinAmount = 50;
                break;
            case 4:
                coinAmount = 100;
                break;
            case 5:
                coinAmount = 200;
                break;
            case 6:
                coinAmount = 300;
                break;
            case 12:
                coinAmount = 500;
                break;
            default:
                break;
        }
        return coinAmount;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
