package com.lorratec.gamesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The one-tap stake picker: a vertical wheel showing the chosen item between its neighbours. A
 * drag up or down moves the choice one item per row height dragged.
 */
public class VerticalSelectView extends View {

    private ArrayList<String> items = new ArrayList<>();
    private int current;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float lastY;

    public VerticalSelectView(Context context) {
        this(context, null);
    }

    public VerticalSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        centerPaint.setColor(Color.WHITE);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(24 * density);
        sidePaint.setColor(Color.parseColor("#99ffffff"));
        sidePaint.setTextAlign(Paint.Align.CENTER);
        sidePaint.setTextSize(16 * density);
    }

    /**
     * The list is repeated by the caller, so the wheel starts in its middle and can turn both ways.
     */
    public void setItems(ArrayList<String> items) {
        this.items = new ArrayList<>(items);
        current = this.items.size() / 2;
        invalidate();
    }

    public String getText() {
        if (items.isEmpty()) {
            return "";
        }
        return items.get(current);
    }

    /**
     * Picks the first item with this text from the middle of the list on, so there is room to turn
     * either way; an unknown text leaves the choice as it is.
     */
    public void setCurrentItem(String text) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            int index = (size / 2 + i) % size;
            if (items.get(index).equals(text)) {
                current = index;
                invalidate();
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = getHeight() / 3f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down brings the item above into the middle, dragging up the one below.
                while (rowHeight > 0 && event.getY() - lastY >= rowHeight && current > 0) {
                    current--;
                    lastY += rowHeight;
                }
                while (rowHeight > 0 && lastY - event.getY() >= rowHeight && current < items.size() - 1) {
                    current++;
                    lastY -= rowHeight;
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float rowHeight = getHeight() / 3f;
        float x = getWidth() / 2f;
        for (int row = -1; row <= 1; row++) {
            int index = current + row;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            Paint paint = row == 0 ? centerPaint : sidePaint;
            float centerY = rowHeight * (row + 1) + rowHeight / 2f;
            canvas.drawText(items.get(index), x, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
