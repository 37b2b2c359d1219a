// Part of the Facebook Audience Network stand-ins (the SDK can't be had here): the one ad they fill
// with. Nothing is fetched: a solid-colour image with fixed words, answered on the main thread; a
// shown full-screen ad is a plain full-window dialog that the user closes.
package com.facebook.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PlaceholderAd {
    static final String TITLE = "Sample ad";
    static final String BODY = "A placeholder from the ad network stand-in";
    static final String CALL_TO_ACTION = "Open";
    static final int COLOR = Color.rgb(0x3A, 0x6E, 0xA5);

    private PlaceholderAd() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postLoaded(final AdListener listener, final Ad ad) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded(ad);
                }
            });
        }
    }

    // The ad's colour with its title, and a Close button; closing (the button or back) runs onClose.
    static void show(Context context, final Runnable onClose) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (!(context instanceof Activity)) {
            // A dialog needs an activity's window token, so from any other context it is shown as
            // a system window instead.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(COLOR);
        TextView title = new TextView(context);
        title.setText(TITLE);
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        layout.addView(title);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
    }
}
