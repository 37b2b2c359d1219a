/*
 * Draws a circular countdown badge: startCountDown shows "2 s" and then "1 s", one second apart,
 * through a Handler. It then starts a ValueAnimator that shrinks an arc over the configured
 * duration while the badge shows "skip", and finally notifies the CountDownCallback. setupTimer
 * supplies the duration, colors and text size, and is meant to run before startCountDown. Nothing
 * is drawn until running is set. The handler, the animator and onDraw share remainingSeconds and
 * sweepAngle.
 */
package com.eltaria.recorder.pro.modules.mainscreen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import app.model.AppUtils;

public class CountDownView extends View {

    private Paint textPaint;
    private Paint circlePaint;
    private Paint arcPaint;
    private final Rect textBounds = new Rect();
    private boolean running;

    private ValueAnimator valueAnimator;
    private int durationMillis;

    /**
     * Inset of the arc's oval from the view edges, kept wider than the 2dp arc stroke so the
     * stroke stays inside the view.
     */
    private int strokeInset = AppUtils.dpToPx(4.0F);
    private int remainingSeconds;
    /**
     * Each message takes one second off. Starting from 2 it posts again once (2 to 1), and at 0 it
     * starts the arc animation instead of posting, so the arc begins about two seconds after
     * startCountDown.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            remainingSeconds--;
            invalidate();
            if (remainingSeconds > 0) {
                tickHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                valueAnimator.start();
            }
        }
    };
    /**
     * Arc sweep in degrees, measured from -90 (twelve o'clock); negative values sweep
     * counterclockwise.
     */
    private int sweepAngle;
    private CountDownCallback callBack;

    public CountDownView(Context context) {
        this(context, null);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(AppUtils.dpToPx(2.0F));
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, circlePaint);
            RectF bounds = new RectF(strokeInset, strokeInset, getWidth() - strokeInset, getHeight() - strokeInset);
            canvas.drawArc(bounds, -90, sweepAngle, false, arcPaint);
            String text;
            if (remainingSeconds > 0) {
                text = remainingSeconds + " s";
            } else {
                text = "skip";
            }
            // Subtracting the text bounds' exact centre from the view centre puts the text's
            // visual centre, not its baseline, at the middle of the circle.
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, getWidth() / 2 - textBounds.exactCenterX(), getHeight() / 2 - textBounds.exactCenterY(), textPaint);
        }
    }

    /**
     * Resets the state, builds a fresh animator on each call and only then posts the first tick,
     * so valueAnimator exists before the tick handler reaches zero and starts it.
     */
    public void startCountDown() {
        running = true;
        remainingSeconds = 2;
        sweepAngle = 360;
        valueAnimator = ValueAnimator.ofInt(360, 0);
        valueAnimator.setDuration(durationMillis);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Negating maps 360..0 to -360..0, so the counterclockwise arc shrinks from a full
                // ring to nothing; halfway through, the value 180 gives a half ring.
                sweepAngle = -value;
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callBack != null) {
                    callBack.onCountDownFinished();
                }
            }
        });
        invalidate();
        tickHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Should run before startCountDown, which reads durationMillis when it builds the animator.
     * textSize is in pixels, as Paint expects.
     */
    public void setupTimer(int circleColor, int arcColor, int textSize, int durationMillis) {
        this.durationMillis = durationMillis;
        circlePaint.setColor(circleColor);
        arcPaint.setColor(arcColor);
        textPaint.setTextSize(textSize);
    }

    public void setCallBack(CountDownCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * True only during the two tick seconds; once the arc animation starts it returns false, even
     * though the view still shows "skip".
     */
    public boolean isCounting() {
        return remainingSeconds > 0;
    }

    public interface CountDownCallback {
        void onCountDownFinished();
    }
}
