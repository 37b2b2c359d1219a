/*
 * Shows a text input dialog with confirm and cancel buttons on the c4 layout. Cancel dismisses it;
 * the caller sets the confirm action and reads the entered text with getInputText.
 */
package app.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.call.record.R;

public class InputDialog extends Dialog {

    private TextView confirmButton;
    private EditText inputField;
    private TextView cancelButton;

    public InputDialog(Context context) {
        super(context, R.style.eq);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.c4, null);

        confirmButton = (TextView) rootView.findViewById(R.id.p_);
        inputField = (EditText) rootView.findViewById(R.id.p8);
        cancelButton = (TextView) rootView.findViewById(R.id.p9);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog.this.dismiss();
            }
        });

        // Sets the layout through super, because this class's own setContentView overrides ignore
        // every call.
        super.setContentView(rootView);
    }

    /**
     * Ignored, so callers cannot replace the built layout.
     */
    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void setContentView(View view) {

    }

    /**
     * Sets the confirm action; the dialog adds no dismiss of its own to this button.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        confirmButton.setOnClickListener(onClickListener);
    }

    /**
     * Returns the current text, an empty string if nothing was typed, or null only when the field
     * was not found.
     */
    public String getInputText() {
        String result = null;
        if (inputField != null) {
            result = inputField.getText().toString();
        }
        return result;
    }
}
