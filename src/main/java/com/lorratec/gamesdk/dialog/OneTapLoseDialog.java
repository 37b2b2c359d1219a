/*
 * Full-screen dialog that tells the player how many coins were lost at a given level. setup stores
 * the listener and the level and must run before the view is created, because initViews builds the
 * message from loseLevel. The listener is called from onDismiss, so it fires whether OK or a back
 * press closes the dialog.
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
import android.widget.TextView;

import com.auto.call.record.R;

public class OneTapLoseDialog extends DialogFragment {
    private View rootView;

    private TextView descView;
    private TextView okButton;

    private OnCloseListener listener;

    private int loseLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.one_tap_lose, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        bindClickListeners();
        return rootView;
    }

    /**
     * Without this call loseLevel stays 0, so the text shows 10 coins and no listener runs.
     */
    public void setup(OnCloseListener listener, int loseLevel) {
        this.listener = listener;
        this.loseLevel = loseLevel;
    }

    private void initViews() {
        descView = (TextView) rootView.findViewById(R.id.tvCoinDes);
        okButton = (TextView) rootView.findViewById(R.id.tvOK);
        // For level 3 the text reads the prefix string, 50, then the suffix string; nothing here
        // changes the coin balance.
        descView.setText(getString(R.string.one_tap_lose_pre) + " " + getLoseAmount() + " " + getString(R.string.one_tap_lose_last));
    }

    private void bindClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private int getLoseAmount() {
        // Levels 0..6 map to 10, 20, 30, 50, 100, 200, 300 and level 12 to 500; anything else
        // shows 0.
        int coinAmount = 0;
        switch (loseLevel) {
            case 0:
                coinAmount = 10;
                break;
            case 1:
                coinAmount = 20;
                break;
            case 2:
                coinAmount = 30;
                break;
            case 3:
                coinAmount = 50;
                break;
            case 4:
                coinAmount = 100;
                break;
            case 5:
                coinAmount = 200;
                break;
            case 6:
                coinAmount = 300;
                break;
            case 12:
                coinAmount = 500;
                break;
            default:
                break;
        }
        return coinAmount;
    }

    @Override
    public void dismiss() {
        // Adds nothing to the base dismiss; the callback lives in onDismiss so that back presses
        // are covered too.
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base handling runs first, then the listener, once for each close.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
