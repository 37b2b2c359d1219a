/*
 * Shows one wallpaper image full-screen over a translucent black window and reports whether the
 * user tapped the buy label. Callers set the image URL and the listener before the dialog's view
 * is created, because onCreateView loads imageUrl through Picasso while binding views. Tapping buy
 * sets bought and dismisses. Every dismissal ends in onDismiss, which passes bought to the
 * listener.
 */
package com.lorratec.gamesdk.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.model.AppContextHolder;
import com.auto.call.record.R;

public class SeeBigWallpaperDialog extends DialogFragment {

    public interface ResultListener {
        void onResult(boolean bought);
    }

    private View rootView;
    private ImageView wallpaperView;
    private TextView buyView;

    /**
     * Stays false unless the buy label is tapped, so closing by back or an outside tap reports
     * false.
     */
    private boolean bought;

    private ResultListener listener;
    private String imageUrl;

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Read once in bindViews during onCreateView, so setting it after the view exists does not
     * reload the image.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window's content view is passed only to supply layout params; false keeps the view
        // unattached, because the returned view is added by the fragment.
        rootView = inflater.inflate(R.layout.see_big_wallpaper, (ViewGroup) window.findViewById(android.R.id.content), false);
        // ARGB with alpha cc (204 of 255), about 80 percent opaque black behind the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        bindViews();
        setListeners();
        return rootView;
    }

    private void bindViews(){
        wallpaperView = (ImageView)rootView.findViewById(R.id.ivWallpaper);
        buyView = (TextView)rootView.findViewById(R.id.tvBuy);

        // Any exception from Picasso here is swallowed, so the dialog still opens, just without an
        // image.
        try {
            Picasso.with(AppContextHolder.getAppContext())
                    .load(imageUrl)
                    .into(wallpaperView);
        } catch (Exception e) {
        }
    }

    private void setListeners() {
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bought = true;
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The parent call comes first; the listener is then told the result on whatever path
        // closed the dialog.
        super.onDismiss(dialogInterface);
        if (listener != null) {
            listener.onResult(bought);
        }
    }
}
