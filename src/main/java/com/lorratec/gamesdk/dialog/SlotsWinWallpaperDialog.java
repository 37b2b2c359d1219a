/*
 * Full-screen dialog offering a wallpaper thumbnail as a slots prize, with set-wallpaper and
 * no-thanks buttons. setResultListener stores the listener, takes a URL from
 * WallpaperCache.getNextThumbUrl and adds it to BoughtStore, so it has to run before the view is
 * created. bindViews then dismisses on an empty URL, or spins a loading image while Picasso
 * fetches it, and a successful load hides and stops the spinner. onDismiss stops the spinner and
 * reports the choice and URL.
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
import app.model.WallpaperCache;

public class SlotsWinWallpaperDialog extends DialogFragment {

    public interface ResultListener {
        void onResult(boolean setWallpaper, String wallpaperUrl);
    }

    private View rootView;
    private ImageView wallpaperView;
    private TextView setWallpaperView;
    private TextView noThanksView;

    /**
     * True only after the set-wallpaper button; every other way of closing reports false.
     */
    private boolean setWallpaper;
    /**
     * Filled by setResultListener and passed to the listener even when the user declines.
     */
    private String wallpaperUrl;

    private ResultListener listener;

    private ImageView loadingView;
    private ValueAnimator loadingAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.slots_win_wallpaper, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        bindViews();
        setListeners();
        return rootView;
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
        // Each call requests another thumb URL and records it in BoughtStore, so calling this
        // twice records two URLs.
        wallpaperUrl = WallpaperCache.getInstance().getNextThumbUrl();
        BoughtStore.getInstance().add(wallpaperUrl);
    }

    private void bindViews() {
        wallpaperView = (ImageView) rootView.findViewById(R.id.ivWallpaper);
        setWallpaperView = (TextView) rootView.findViewById(R.id.tvSetWallpaper);
        noThanksView = (TextView) rootView.findViewById(R.id.tvNoThanks);
        loadingView = (ImageView) rootView.findViewById(R.id.ivLoading);

        // Nothing to show without a wallpaper
        if (TextUtils.isEmpty(wallpaperUrl)) {
            dismiss();
            return;
        }

        if (loadingAnimator == null) {
            // One full turn per second, repeating until it is ended on load success or dismissal.
            loadingAnimator = ValueAnimator.ofInt(0, 360).setDuration(1000);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    loadingView.setRotation(value);
                }
            });
            loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.start();
        }

        try {
            Picasso.with(AppContextHolder.getAppContext())
                    .load(wallpaperUrl)
                    .into(wallpaperView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Hides the spinner and ends its animator once the thumbnail is in
                            // place; errors from ending are ignored.
                            loadingView.setVisibility(View.GONE);
                            try {
                                if (loadingAnimator != null) {
                                    loadingAnimator.end();
                                }
                            } catch (Throwable e) {
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } catch (Throwable e) {
        }
    }

    private void setListeners() {
        setWallpaperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallpaper = true;
                dismiss();
            }
        });
        noThanksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves setWallpaper untouched, so the result is false unless the set button was
                // pressed.
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Any error while ending the animator is ignored, so the listener below is still notified.
        try {
            if (loadingAnimator != null) {
                loadingAnimator.end();
            }
        } catch (Throwable e) {
        }
        if (listener != null) {
            listener.onResult(setWallpaper, wallpaperUrl);
        }
    }

}
