/*
 * Full-screen daily check-in dialog that shows the reward for the current check-in day under a
 * slowly spinning light. setOnCloseListener stores the listener and also reads the check-in count
 * from GameState to pick a reward type, so it must be called before the view is created. initViews
 * turns that type into a coin image and an amount text. OK dismisses, which stops the animator and
 * calls the listener. The dialog only reads GameState; it displays the reward but writes no
 * balance.
 */
package com.lorratec.gamesdk.dialog;

import android.animation.ValueAnimator;
import android.app.DialogFragment;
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
import app.model.GameState;

public class CheckInDialog extends DialogFragment {
    private View rootView;

    private ImageView lightView;
    private ImageView coinView;
    private TextView coinDescView;
    private TextView okButton;

    private OnCloseListener listener;

    private ValueAnimator rotateAnimator;

    private int coinType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.check_in, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        bindClickListeners();
        startRotation();
        return rootView;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
        // map the check-in day to its reward type
        int checkInTimes = GameState.getInstance().getCheckInTimes();
        // Days 1 to 7 map to types 1, 8, 2, 9, 10, 11 and 4, which getCoinAmount turns into 20,
        // 25, 30, 40, 60, 80 and 100 coins. A count outside 1 to 7 leaves coinType as it was,
        // initially 0.
        switch (checkInTimes) {
            case 1:
                coinType = 1;
                break;
            case 2:
                coinType = 8;
                break;
            case 3:
                coinType = 2;
                break;
            case 4:
                coinType = 9;
                break;
            case 5:
                coinType = 10;
                break;
            case 6:
                coinType = 11;
                break;
            case 7:
                coinType = 4;
                break;
            default:
                break;
        }

    }

    private void initViews() {
        lightView = (ImageView) rootView.findViewById(R.id.ivLight);
        coinView = (ImageView) rootView.findViewById(R.id.ivCoin);
        coinDescView = (TextView) rootView.findViewById(R.id.tvCoinDes);
        okButton = (TextView) rootView.findViewById(R.id.tvOK);
        // The image and the number both switch on coinType, so they come from the same case; with
        // type 0 they fall back to coin_img_10 and 0.
        coinView.setImageResource(getCoinImageRes());
        // For day 4 (type 9) this reads the prefix string, 40, then the suffix string.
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
            // 36000 degrees over 200000 ms is 100 turns in 200 seconds, or one turn every 2
            // seconds. Each restart from 36000 back to 0 is a whole number of turns, so it does
            // not show.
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
        super.dismiss();
        if (rotateAnimator != null) {
            // end() sets the final 36000 degrees, a whole number of turns, so the light returns to
            // its starting angle.
            rotateAnimator.end();
        }
        // A back press cancels without passing through this override, so the listener is only
        // called from OK.
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onDestroyView() {
        if (rotateAnimator != null) {
            // cancel() leaves the light at its current angle. Nulling the field lets startRotation
            // create a new animator for a recreated view.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDestroyView();
    }

    private int getCoinImageRes() {
        // coin_img_10 is the fallback for any type other than the seven mapped ones, including the
        // initial 0.
        int coinImageRes = R.drawable.coin_img_10;
        switch (coinType) {
            case 1:
                coinImageRes = R.drawable.coin_img_20_230;
                break;
            case 2:
                coinImageRes = R.drawable.coin_img_30_230;
                break;
            case 4:
                coinImageRes = R.drawable.coin_img_100_230;
                break;
            case 8:
                coinImageRes = R.drawable.coin_img_25_230;
                break;
            case 9:
                coinImageRes = R.drawable.coin_img_40_230;
                break;
            case 10:
                coinImageRes = R.drawable.coin_img_60_230;
                break;
            case 11:
                coinImageRes = R.drawable.coin_img_80_230;
                break;
            default:
                break;
        }
        return coinImageRes;
    }

    private int getCoinAmount() {
        // This switch must cover the same types as getCoinImageRes, or the text and image would
        // disagree; unknown types give 0.
        int coinAmount = 0;
        switch (coinType) {
            case 1:
                coinAmount = 20;
                break;
            case 2:
                coinAmount = 30;
                break;
            case 4:
                coinAmount = 100;
                break;
            case 8:
                coinAmount = 25;
                break;
            case 9:
                coinAmount = 40;
                break;
            case 10:
                coinAmount = 60;
                break;
            case 11:
                coinAmount = 80;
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
