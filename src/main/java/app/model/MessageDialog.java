/*
 * Shows a message dialog with icon, title, message and two buttons on the c9 layout. The negative
 * button dismisses by default; the setters fill the views and replace button actions. The
 * setContentView overrides do nothing, so the layout set in initView stays.
 */
package app.model;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;

public class MessageDialog extends Dialog {

    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;


    public MessageDialog(Context context) {

        super(context, R.style.eq);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.c9, null);


        iconView = (ImageView) rootView.findViewById(R.id.p6);
        titleView = (TextView) rootView.findViewById(R.id.i1);
        positiveButton = (TextView) rootView.findViewById(R.id.p_);
        messageView = (TextView) rootView.findViewById(R.id.p7);
        negativeButton = (TextView) rootView.findViewById(R.id.p9);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.this.dismiss();
            }
        });

        // Goes through super because the overrides below ignore every call.
        super.setContentView(rootView);
    }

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
     * A null or empty message hides the message view; any other text is set and the view shown
     * again.
     */
    public void setMessage(String message) {

        if (messageView != null) {
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * A null or empty title is ignored, keeping whatever the title view already shows.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);

        }
    }

    /**
     * A res of zero or less leaves the icon unchanged.
     */
    public void setIconResource(int res) {
        if (titleView != null && res > 0) {
            iconView.setImageResource(res);
        }
    }

    /**
     * No default action: without this call the positive button does nothing.
     */
    public void setPositiveListener(View.OnClickListener onClickListener) {
        positiveButton.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the default dismiss, so a new listener must dismiss the dialog itself if it should
     * close.
     */
    public void setNegativeListener(View.OnClickListener onClickListener) {
        negativeButton.setOnClickListener(onClickListener);
    }
}
