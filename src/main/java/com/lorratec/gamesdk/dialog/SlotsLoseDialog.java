/*
 * Full-screen translucent dialog shown after a losing slots round, offering try-again or no. Each
 * button records its choice in playAgain and dismisses, and onDismiss then reports playAgain to
 * the listener set through setResultListener. Closing by back or an outside tap reports the
 * default false.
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

public class SlotsLoseDialog extends DialogFragment {

    public interface ResultListener {
        void onResult(boolean playAgain);
    }

    private View rootView;
    private TextView tryAgainView;
    private TextView noView;

    /**
     * Defaults to false, which is what the listener receives when the dialog closes without either
     * button.
     */
    private boolean playAgain;

    private ResultListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Inflated with the content view only for layout params; the fragment attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.slots_lose, (ViewGroup) window.findViewById(android.R.id.content), false);
        // Alpha cc gives roughly 80 percent opaque black.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        bindViews();
        setListeners();
        return rootView;
    }

    /**
     * Only the listener present at dismissal time is notified; a null listener means the result is
     * dropped.
     */
    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    private void bindViews(){
        tryAgainView = (TextView)rootView.findViewById(R.id.tvTryAgain);
        noView = (TextView)rootView.findViewById(R.id.tvNo);
    }

    private void setListeners() {
        tryAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss so onDismiss, which runs as part of dismissal, already sees
                // the choice.
                playAgain = true;
                dismiss();
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAgain = false;
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs for every way the dialog closes.
        if (listener != null) {
            listener.onResult(playAgain);
        }
    }
}
