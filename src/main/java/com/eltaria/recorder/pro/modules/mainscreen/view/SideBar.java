package com.eltaria.recorder.pro.modules.mainscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Vertical letter index beside a grouped list. Touching or sliding over it reports the letter
 * under the finger and shows it in the overlay text view until the finger lifts. "#" comes first
 * because the lists sort it before "A".
 */
public class SideBar extends View {

    /**
     * The order sets the index, and the index is also the draw position, so inserting or moving a
     * letter shifts every touch mapping.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint();
    /**
     * -1 means no letter is highlighted; it is the state after the finger lifts.
     */
    private int chosen = -1;
    private TextView textView;
    private TouchingLetterListener listener;

    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice, with its baseline three quarters down that slice. At
        // 540 px tall a cell is 20 px, so "A" (i = 1) has its baseline at y = 35.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#1E88E5") : Color.parseColor("#757575"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch maps to a cell by the same equal split as onDraw. At 540 px tall, y = 100
        // gives 100 / 540 * 27 = 5, which is "E". A finger less than one cell above the top
        // truncates to 0, "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling is handled before the range check, so the highlight and overlay
        // clear even when the finger ends outside the bar.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // The listener fires only when the letter changes, not on every move inside one cell.
        // Indexes outside 0..26 are ignored, and the last letter stays chosen.
        if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true for every action, including DOWN, is what keeps the following MOVE and UP
        // events coming to this view.
        return true;
    }
}
