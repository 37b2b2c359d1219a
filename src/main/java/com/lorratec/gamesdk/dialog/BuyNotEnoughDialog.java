/*
 * Full-screen dialog fragment with a close icon and a confirm button over a translucent black
 * backdrop. onCreateView sets up the window, inflates the layout, then finds the views and wires
 * their clicks. The optional OnConfirmListener runs only on confirm, and both buttons then
 * dismiss.
 */
package com.lorratec.gamesdk.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;

public class BuyNotEnoughDialog extends DialogFragment {
    private View rootView;

    private ImageView closeButton;
    private TextView confirmButton;

    private OnConfirmListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is dropped first because the dialog installs the returned view only
        // after onCreateView, and window features must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window's content frame is passed only to supply layout params; attachToRoot false
        // leaves the attaching to the dialog.
        rootView = inflater.inflate(R.layout.buy_wallpaper_not_enough, (ViewGroup) window.findViewById(android.R.id.content), false);
        // #cc000000 is black at about 80% alpha, so whatever lies behind the full-screen window
        // stays dimly visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        bindClickListeners();
        return rootView;
    }

    /**
     * Can be set at any time before confirm is tapped; with no listener, confirm behaves like
     * close.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        closeButton = (ImageView) rootView.findViewById(R.id.ivClose);
        confirmButton = (TextView) rootView.findViewById(R.id.tvYes);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the dialog closes whether or not a listener was
                // set.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
