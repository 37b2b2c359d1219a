/*
 * Text view that paints a 1dp bar along its bottom edge in color resource h, reserving room for
 * the bar by adding its height to whatever bottom padding is set.
 */
package com.eltaria.recorder.pro.modules.mainscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.auto.call.record.R;

import app.model.CallUtils;

public class UnderlineTextView extends TextView {

    private final Paint underlinePaint = new Paint();
    private int underlineHeight = CallUtils.dpToPx(1.0F);

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Adding the bar height keeps text clear of the bar; for example, a 4px bottom padding
        // with a 2px bar becomes 6px.
        super.setPadding(left, top, right, bottom + underlineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        underlinePaint.setColor(getResources().getColor(R.color.h));
        // Drawn after the text, so the bar fills the last underlineHeight pixels, which the extra
        // padding keeps free of text.
        canvas.drawRect(0, getHeight() - underlineHeight, getWidth(), getHeight(), underlinePaint);
    }
}
