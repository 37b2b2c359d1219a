/*
 * Slots win dialog showing a coin prize chosen by coinLevel, with a light image spinning behind it
 * and play-again or no buttons. setResultListener must supply the listener and coinLevel before
 * the view is created, because bindViews reads coinLevel once to pick the image and build the
 * prize text. onCreateView binds views, wires the buttons, then starts an endless rotation.
 * onDismiss ends that animator before reporting playAgain to the listener.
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

public class SlotsWinDialog extends DialogFragment {

    public interface ResultListener {
        void onResult(boolean playAgain);
    }

    private View rootView;
    private ImageView lightView;
    private ImageView coinView;
    private TextView coinDescView;
    private TextView playAgainView;
    private TextView noView;

    /**
     * Defaults to false, so back or outside taps report no replay.
     */
    private boolean playAgain;

    private ResultListener listener;

    /**
     * Created once per fragment instance in startRotation and ended in onDismiss.
     */
    private ValueAnimator rotateAnimator;

    /**
     * Selects a case in both switches below: 0 to 6 carry coin amounts 10 to 300, while 7 and 13
     * only change the image.
     */
    private int coinLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.slots_win, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        bindViews();
        setListeners();
        startRotation();
        return rootView;
    }

    /**
     * Takes coinLevel together with the listener; values set after onCreateView do not change the
     * prize already shown.
     */
    public void setResultListener(ResultListener listener, int coinLevel) {
        this.listener = listener;
        this.coinLevel = coinLevel;
    }

    private void bindViews(){
        lightView = (ImageView)rootView.findViewById(R.id.ivLight);
        coinView = (ImageView)rootView.findViewById(R.id.ivCoin);
        coinDescView = (TextView)rootView.findViewById(R.id.tvCoinDes);
        playAgainView = (TextView)rootView.findViewById(R.id.tvPlayAgain);
        noView = (TextView)rootView.findViewById(R.id.tvNo);

        // Image and text come from the same coinLevel, so they stay matched.
        coinView.setImageResource(getCoinImageResId());
        // Example: coinLevel 4 builds solt_win_pre, " 100 ", then solt_win_last; levels 7, 13 and
        // unknown levels show an amount of 0.
        coinDescView.setText(getString(R.string.solt_win_pre) + " " + getCoinValue() + " " + getString(R.string.solt_win_last));
    }

    private void setListeners() {
        playAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAgain = true;
                dismiss();
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAgain = false;
                dismiss();
            }
        });
    }

    private void startRotation() {
        // The animator is built and started only when none exists; an existing one is left as it
        // is.
        if (rotateAnimator == null) {
            // 0 to 360 degrees over 1000 ms, with linear timing and infinite restarts, gives one
            // steady full turn per second.
            rotateAnimator = ValueAnimator.ofInt(0, 360).setDuration(1000);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // lightView is read from the field on each frame and rotated by whole degrees.
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    lightView.setRotation(value);
                }
            });
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Ends the infinite animator so no further frames rotate lightView after the dialog is
        // gone.
        if (rotateAnimator != null) {
            rotateAnimator.end();
        }
        if (listener != null) {
            listener.onResult(playAgain);
        }
    }

    // Unknown levels fall back to the plain small coin image.
    private int getCoinImageResId() {
        int resId = R.drawable.coin_img_10;
        // Levels 0 to 6 pick the coin image whose name carries the same amount getCoinValue
        // returns, for example level 2 gives coin_img_30_230 and 30.
        switch(coinLevel){
            case 0:
                resId = R.drawable.coin_img_10_230;
                break;
            case 1:
                resId = R.drawable.coin_img_20_230;
                break;
            case 2:
                resId = R.drawable.coin_img_30_230;
                break;
            case 3:
                resId = R.drawable.coin_img_50_230;
                break;
            case 4:
                resId = R.drawable.coin_img_100_230;
                break;
            case 5:
                resId = R.drawable.coin_img_200_230;
                break;
            case 6:
                resId = R.drawable.coin_img_300_230;
                break;
            case 7:
                resId = R.drawable.coin_img_coupon;
                break;
            case 13:
                resId = R.drawable.coin_girl_138;
                break;
        }
        return resId;
    }

    // Levels without a coin amount report 0.
    private int getCoinValue() {
        int value = 0;
        // Keep in step with getCoinImageResId: level 6 yields 300 here and coin_img_300_230 there.
        switch(coinLevel){
            case 0:
                value = 10;
                break;
            case 1:
                value = 20;
                break;
            case 2:
                value = 30;
                break;
            case 3:
                value = 50;
                break;
            case 4:
                value = 100;
                break;
            case 5:
                value = 200;
                break;
            case 6:
                value = 300;
                break;
        }
        return value;
    }
}
