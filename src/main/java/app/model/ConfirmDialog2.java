/*
 * Shows a confirm dialog whose full-screen root dismisses it on a tap outside the content box,
 * with the confirm action supplied by the caller.
 */
package app.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;

public class ConfirmDialog2 extends Dialog {

    private TextView confirmButton;

    public ConfirmDialog2(Context context) {
        super(context, R.style.eq);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ci, null);

        // The confirm button gets no listener here, so it does nothing until setConfirmListener is
        // called.
        confirmButton = (TextView) rootView.findViewById(R.id.qg);

        RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(R.id.qf);
        // Swallow clicks on the content so they do not reach the dismissing root layout
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Taps on the root outside the content box dismiss the dialog.
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.qe);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog2.this.dismiss();
            }
        });

        super.setContentView(rootView);
    }

    /**
     * A null listener is ignored, so it cannot clear one already set.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        if (onClickListener != null && confirmButton != null) {
            confirmButton.setOnClickListener(onClickListener);
        }
    }
}
