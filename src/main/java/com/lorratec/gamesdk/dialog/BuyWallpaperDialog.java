/*
 * Full-screen dialog that buys a wallpaper for coins. setup must supply the URL and listener
 * before the buy button is tapped. The buy handler charges the balance in GameState, records the
 * URL in BoughtStore and logs an analytics event, and only then notifies the listener. Closing, or
 * buying with an empty URL, dismisses without any of those effects.
 */
package com.lorratec.gamesdk.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Analytics;
import com.auto.call.record.R;
import app.model.BoughtStore;
import app.model.GameState;

public class BuyWallpaperDialog extends DialogFragment {
    private View rootView;

    private ImageView closeButton;
    private TextView buyButton;

    private String wallpaperUrl;

    private OnConfirmListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.buy_wallpaper, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        bindClickListeners();
        return rootView;
    }

    /**
     * Call before showing; wallpaperUrl (a thumb or origin URL) is recorded as bought under its
     * origin URL.
     */
    public void setup(String wallpaperUrl, OnConfirmListener listener) {
        this.wallpaperUrl = wallpaperUrl;
        this.listener = listener;
    }

    private void initViews() {
        closeButton = (ImageView) rootView.findViewById(R.id.ivClose);
        buyButton = (TextView) rootView.findViewById(R.id.tvYes);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null URL skips the charge, the record and the callback, but the
                // dialog still closes below.
                if (!TextUtils.isEmpty(wallpaperUrl)) {
                    // deduct coins
                    long myCoins = GameState.getInstance().getMyCoins();
                    // The price is a fixed 140 coins whatever the URL; for example, a stored
                    // balance of 500 becomes 360.
                    GameState.getInstance().setMyCoins(myCoins - 140);
                    // add purchased wallpapers
                    BoughtStore.getInstance().add(wallpaperUrl);
                    // log for buy a wallpaper
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_wp_buy",
                            null,
                            null
                    );
                    // The listener runs after the coins and the purchase are saved, so it can read
                    // the updated state.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
                // Reached on every buy tap, so the dialog closes even when nothing was bought.
                dismiss();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
