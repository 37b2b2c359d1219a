package com.lorratec.lock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The big ring of the clean screen: an arc that sweeps from the top to the cleaned share of the
 * circle (percent * 3.6 degrees).
 */
public class RotateBigCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweep;

    public RotateBigCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    /**
     * Takes as long per degree as CleanActivity's counters: 360 degrees would take 400 ms.
     */
    public void startRotation(float degrees) {
        // The duration scales with the angle: 90 degrees takes 100 ms. 0 degrees gives a
        // zero-length animation.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, degrees).setDuration((long) (degrees / 360 * 400));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval, so insetting by the stroke width keeps it inside the
        // view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
