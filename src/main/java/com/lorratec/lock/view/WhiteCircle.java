package com.lorratec.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The faint white disc behind the clean rings. CleanActivity sizes it and scales it out at the
 * end.
 */
public class WhiteCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WhiteCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x33 makes this white about 20 % opaque.
        paint.setColor(Color.parseColor("#33ffffff"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side, so a non-square view draws a centred circle touching its shorter
        // edges.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
