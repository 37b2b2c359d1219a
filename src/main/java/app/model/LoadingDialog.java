/*
 * Shows the ct layout in a dialog with the eq style, with no buttons or dismiss handling of its
 * own.
 */
package app.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.auto.call.record.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.eq);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ct, null);
        super.setContentView(rootView);
    }
}
