/*
 * Shows a dialog with confirm and cancel buttons on the cn layout, leaving both actions to the
 * caller.
 */
package app.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.auto.call.record.R;

public class TwoButtonDialog extends Dialog {

    private TextView confirmButton;
    private TextView cancelButton;

    public TwoButtonDialog(Context context) {
        super(context, R.style.eq);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.cn, null);

        // No default listeners are set, so neither button closes the dialog unless its listener
        // does.
        confirmButton = (TextView) rootView.findViewById(R.id.p_);
        cancelButton = (TextView) rootView.findViewById(R.id.p9);


        super.setContentView(rootView);
    }

    /**
     * A null listener is ignored, so an existing one stays.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        if (onClickListener != null && confirmButton != null) {
            confirmButton.setOnClickListener(onClickListener);
        }
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        if (onClickListener != null && cancelButton != null) {
            cancelButton.setOnClickListener(onClickListener);
        }
    }
}
