/*
 * Full-screen reward dialog that spins a light image and, when OK is tapped, adds seven days to
 * the game VIP end time kept in GameState. onCreateView wires the views and starts the rotation.
 * The overridden dismiss stops the animator and notifies the optional OnCloseListener.
 * onDestroyView releases the animator so that a rebuilt view starts a fresh one.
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

public class Check7Dialog extends DialogFragment {
    private View rootView;

    private ImageView lightView;
    private TextView okButton;

    private OnCloseListener listener;

    private ValueAnimator rotateAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.check_7, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        bindClickListeners();
        startRotation();
        return rootView;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        lightView = (ImageView) rootView.findViewById(R.id.ivLight);
        okButton = (TextView) rootView.findViewById(R.id.tvOK);
    }

    private void bindClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extends a running VIP from its stored end time, an expired one from now.
                long gameVipLastTime = Math.max(GameState.getInstance().getGameVipLastTime(), System.currentTimeMillis());
                // Seven days is 7 × 24 × 3600 × 1000 = 604,800,000 ms, which stays below the int
                // limit before it is added to the long end time.
                gameVipLastTime = gameVipLastTime + 7 * 24 * 3600 * 1000;
                // Saved before dismiss, so the close listener already sees the extended end time.
                GameState.getInstance().setGameVipLastTime(gameVipLastTime);
                dismiss();
            }
        });
    }

    private void startRotation() {
        // The null check keeps repeated calls from stacking a second animator on the same light
        // view.
        if (rotateAnimator == null) {
            // One full turn per second, repeated until dismiss or onDestroyView ends it.
            rotateAnimator = ValueAnimator.ofInt(0, 360).setDuration(1000);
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
        // Only OK calls this override; a back press skips the VIP extension and the callback, while
        // onDestroyView ends the animator.
        super.dismiss();
        if (rotateAnimator != null) {
            // end() jumps the light to 360 degrees, which looks the same as its starting angle,
            // before the listener runs.
            rotateAnimator.end();
        }
        if (listener != null) {
            // Called after super.dismiss, so the dialog is already closing when the listener acts.
            listener.onClose();
        }
    }

    @Override
    public void onDestroyView() {
        if (rotateAnimator != null) {
            // Nulling the field lets startRotation build a new animator if the view is created
            // again; without this, its null check would skip the new view's rotation.
            rotateAnimator.end();
            rotateAnimator = null;
        }
        super.onDestroyView();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
