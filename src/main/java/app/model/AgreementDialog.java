/*
 * Builds a modal agreement dialog from an inflated layout. Its middle text joins two string
 * resources, and the second part is drawn in blue and can be tapped. The constructor inflates the
 * views and builds the spanned text at once. The tap handler reads the listener field only when
 * the link is tapped, so a listener set after construction still receives the tap. The agree
 * button's handler is installed separately through setAgreeClickListener.
 */
package app.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.auto.call.record.R;

public class AgreementDialog extends Dialog {

    private TextView titleText;
    private TextView agreeButton;
    private Context context;
    private TextView linkText;
    private OnAgreementClickListener listener;

    public AgreementDialog(Context context) {
        super(context, R.style.eq);
        this.context = context;
        // Touches outside the window do not dismiss the dialog; this setting by itself does not
        // block the back key.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because setContentView attaches the view to the dialog window
        // afterwards.
        View view = inflater.inflate(R.layout.cl, null);

        titleText = (TextView) view.findViewById(R.id.qn);
        linkText = (TextView) view.findViewById(R.id.qo);
        agreeButton = (TextView) view.findViewById(R.id.qp);

        setupLinkText();

        super.setContentView(view);
    }

    /**
     * A null listener or a missing button is ignored, so an earlier handler cannot be cleared
     * through this method.
     */
    public void setAgreeClickListener(android.view.View.OnClickListener listener) {
        if (listener != null && agreeButton != null) {
            agreeButton.setOnClickListener(listener);
        }
    }

    /**
     * Null is ignored, so once a listener is set it cannot be removed.
     */
    public void setOnAgreementClickListener(OnAgreementClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    private void setupLinkText() {
        if (linkText == null) {
            return;
        }

        String part1 = context.getString(R.string.hw);
        String part2 = context.getString(R.string.i1);

        String fullText = part1 + part2;

        SpannableString spannableString = new SpannableString(fullText);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                if (listener != null) {
                    listener.onAgreementClick();
                }
            }
        };

        // The clickable range starts right after part1. With a 5-character part1 and a 4-character
        // part2, it covers indices 5 up to 9, with 9 excluded.
        spannableString.setSpan(clickableSpan, part1.length(),
                part1.length() + part2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1b89e5")); // 蓝色
        spannableString.setSpan(colorSpan, part1.length(),
                part1.length() + part2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置到TextView
        linkText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan,
        // and onClick would never run.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnAgreementClickListener {
        void onAgreementClick();
    }
}
