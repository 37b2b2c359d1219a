/*
 * Full-screen dialog asking the user to confirm a VIP purchase, with the coin price chosen from
 * the VIP level. setup stores the level and listener and must come before the view is created,
 * because initViews reads vipLevel to build the tip text. Close and confirm both go through the
 * overridden dismiss, which reports whether confirm was pressed.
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

public class BuyVipDialog extends DialogFragment {
    private View rootView;

    private ImageView closeButton;
    private TextView confirmButton;
    private TextView tipText;

    private OnVipDialogDismissListener listener;
    private int vipLevel;

    private boolean confirmed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.buy_vip, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        bindClickListeners();
        return rootView;
    }

    /**
     * Without this call vipLevel stays 0 and the tip shows a price of 0.
     */
    public void setup(int vipLevel, OnVipDialogDismissListener listener) {
        this.vipLevel = vipLevel;
        this.listener = listener;
    }

    private void initViews() {
        closeButton = (ImageView) rootView.findViewById(R.id.ivClose);
        confirmButton = (TextView) rootView.findViewById(R.id.tvYes);
        tipText = (TextView) rootView.findViewById(R.id.tvDes);
        // Levels 1, 2 and 3 cost 480, 720 and 1200 coins, and any other level leaves 0; for level
        // 2 the tip reads the prefix string, 720, then the suffix string.
        int vipNeedCoins = 0;
        switch (vipLevel) {
            case 1:
                vipNeedCoins = 480;
                break;
            case 2:
                vipNeedCoins = 720;
                break;
            case 3:
                vipNeedCoins = 1200;
                break;
            default:
                break;
        }
        tipText.setText(getString(R.string.buy_vip_tip_pre) + " " + vipNeedCoins + " " + getString(R.string.buy_vip_tip_last));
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
                // Set before dismiss so that the overridden dismiss reports true to the listener.
                confirmed = true;
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The listener fires after the base dismiss; confirmed stays false when the close icon was
        // used. A back press cancels the dialog without entering this override, so no callback is
        // made then.
        super.dismiss();
        if (listener != null) {
            listener.onDismissed(confirmed);
        }
    }

    public interface OnVipDialogDismissListener {
        void onDismissed(boolean confirmed);
    }
}
