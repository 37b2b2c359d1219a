package com.lorratec.lock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small ring of the clean screen. start() turns a quarter arc once round in 1200 ms plus the
 * "other time" that CleanActivity sets, the same span as its RAM counter, reporting the angle to
 * the listener on every frame and onFinished at the end.
 */
public class RotateSmallCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Listener listener;
    /**
     * Extra milliseconds added to the 1200 ms turn. It is read when start() is called.
     */
    private int otherTime;
    private int angle;

    public interface Listener {
        void onProgress(int deg);

        void onFinished();
    }

    public RotateSmallCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOtherTime(int otherTime) {
        this.otherTime = otherTime;
    }

    public void setLineWidth(int lineWidth) {
        paint.setStrokeWidth(lineWidth);
    }

    /**
     * Each call makes a new animator. Calling it during a turn leaves two animators reporting to
     * the same listener.
     */
    public void start() {
        // For example, an otherTime of 800 gives a 2000 ms turn.
        ValueAnimator animator = ValueAnimator.ofInt(0, 360).setDuration(1200 + otherTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (int) animation.getAnimatedValue();
                invalidate();
                if (listener != null) {
                    // Whole degrees from 0 to 360, reported once per frame.
                    listener.onProgress(angle);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is enough here, because the stroke is centred on the oval; the
        // ring reaches the view's edges without being clipped.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A quarter arc that starts 90 degrees before the angle. At angle 0 it covers twelve to
        // three o'clock.
        canvas.drawArc(oval, angle - 90, 90, false, paint);
    }
}
