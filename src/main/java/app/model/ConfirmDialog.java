package app.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.auto.call.record.R;

/**
 * Asks before recordings are deleted. The caller reads the box: ticked deletes on this phone
 * only, unticked deletes the cloud copy as well.
 */
public class ConfirmDialog extends Dialog {

    private CheckBox localOnlyBox;
    private TextView okButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.eq);
        initView();
    }

    private void initView() {
        // Inflated with no parent because setContentView attaches it; the root's layout attributes
        // are therefore not applied.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.confirm_delete_dialog, null);
        localOnlyBox = (CheckBox) rootView.findViewById(R.id.confirm_delete_local_only);
        okButton = (TextView) rootView.findViewById(R.id.confirm_delete_ok);
        rootView.findViewById(R.id.confirm_delete_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
            }
        });
        super.setContentView(rootView);
    }

    /**
     * A null listener is ignored. The listener replaces any earlier one and does not dismiss the
     * dialog itself.
     */
    public void setOkListener(View.OnClickListener onClickListener) {
        if (onClickListener != null && okButton != null) {
            okButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Reads the box at call time, so call this from the OK listener.
     */
    public boolean isChecked() {
        return localOnlyBox.isChecked();
    }
}
