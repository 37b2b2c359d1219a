/*
 * Full-screen dialog that shows a reward wallpaper, downloaded through Picasso, while a loading
 * spinner rotates. setup supplies the URL and listener and must come before the view is created,
 * because initViews records the URL in BoughtStore and starts the load at once. A successful load
 * resets the first-reward state in GameState and hides the spinner. The set-wallpaper button marks
 * the result as confirmed, and onDismiss reports that flag with the URL however the dialog closes.
 */
package com.lorratec.gamesdk.dialog;

import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.model.AppContextHolder;
import com.auto.call.record.R;
import app.model.BoughtStore;
import app.model.Logger;
import app.model.GameState;

public class FirstRewardWallpaperDialog extends DialogFragment {
    private View rootView;

    private ImageView wallpaperView;
    private TextView setWallpaperButton;

    private ImageView loadingView;
    private ValueAnimator rotateAnimator;
    private String wallpaperUrl;

    private OnRewardResultListener listener;

    private boolean confirmed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.first_reward, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        bindClickListeners();
        return rootView;
    }

    public void setup(String wallpaperUrl, OnRewardResultListener listener) {
        this.wallpaperUrl = wallpaperUrl;
        this.listener = listener;
    }

    private void initViews() {
        wallpaperView = (ImageView) rootView.findViewById(R.id.ivWallpaper);
        setWallpaperButton = (TextView) rootView.findViewById(R.id.tvSetWallpaper);
        loadingView = (ImageView) rootView.findViewById(R.id.ivLoading);

        //加载动画
        if (rotateAnimator == null) {
            // The spinner turns once per second until the image loads or the dialog closes.
            rotateAnimator = ValueAnimator.ofInt(0, 360).setDuration(1000);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int rotatedValue = (Integer) animation.getAnimatedValue();
                    loadingView.setRotation(rotatedValue);
                }
            });
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }

        try {
            Logger.logInfo(" 第一张奖励url=" + wallpaperUrl);
            // The URL is stored as owned as soon as the view is built, before the image loads and
            // whether or not the user confirms.
            if (!TextUtils.isEmpty(wallpaperUrl)) {
                BoughtStore.getInstance().add(wallpaperUrl);
            }
            Picasso.with(AppContextHolder.getAppContext()).load(wallpaperUrl).into(wallpaperView, new Callback() {
                @Override
                public void onSuccess() {
                    Logger.logInfo(" 第一张奖励  onBitmapLoaded");
                    // Reached only after the image arrives, so resetFirstReward never runs when
                    // the download fails.
                    GameState.getInstance().resetFirstReward();

                    loadingView.setVisibility(View.GONE);

                    try {
                        // Stops the spinner once the image is shown; any throwable here is
                        // swallowed so the load callback cannot crash the app.
                        if (rotateAnimator != null) {
                            rotateAnimator.end();
                        }
                    } catch (Throwable t) {
                    }
                }

                // Empty, so a failed load leaves the spinner turning and the GameState untouched.
                @Override
                public void onError() {

                }
            });

        } catch (Exception e) {
            // An exception from logging, the store or the load request is only logged, and the
            // dialog stays open with the spinner running.
            Logger.logInfo(" 第一张奖励  异常了 " + e.getMessage());
        }

    }

    private void bindClickListeners() {
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so onDismiss reports true; a back press leaves it false.
                confirmed = true;
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss runs for the button, a back press or any other dismissal, so the listener is
        // notified once per close.
        super.onDismiss(dialog);
        try {
            if (rotateAnimator != null) {
                rotateAnimator.end();
            }
        } catch (Throwable t) {
        }
        if (listener != null) {
            // The URL is passed back whether or not it was confirmed, and initViews already added
            // it to BoughtStore.
            listener.onResult(confirmed, wallpaperUrl);
        }
    }

    public interface OnRewardResultListener {
        void onResult(boolean confirmed, String wallpaperUrl);
    }
}
