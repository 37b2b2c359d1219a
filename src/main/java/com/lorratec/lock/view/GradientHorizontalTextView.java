package com.lorratec.lock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "slide to unlock" text: while the animation is on, a bright band runs across the text from
 * left to right, once every 2 s.
 */
public class GradientHorizontalTextView extends TextView {
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private ValueAnimator animator;

    public GradientHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationEnabled(boolean enabled) {
        // Any running animator is cancelled first, so repeated calls never leave two animators
        // moving the same gradient.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!enabled) {
            getPaint().setShader(null);
            // Dropped so that the next enable builds the gradient again from the current width.
            gradient = null;
            invalidate();
            return;
        }
        // The shift runs from -width to +width. The bright stop at 0.5 of the width therefore
        // travels from -0.5w, off the left edge, to 1.5w, off the right.
        animator = ValueAnimator.ofFloat(-1f, 1f).setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = getWidth();
                // The view has no width before layout, so frames are skipped until it is laid out.
                if (width == 0) {
                    return;
                }
                // Built once from the width at the first laid-out frame. A later size change keeps
                // the old width until the animation is enabled again.
                if (gradient == null) {
                    int dim = Color.parseColor("#80ffffff");
                    gradient = new LinearGradient(0, 0, width, 0, new int[]{dim, Color.WHITE, dim},
                            new float[]{0.3f, 0.5f, 0.7f}, Shader.TileMode.CLAMP);
                    getPaint().setShader(gradient);
                }
                matrix.setTranslate(width * (float) animation.getAnimatedValue(), 0);
                gradient.setLocalMatrix(matrix);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator. It is not restarted if the view is attached again.
        if (animator != null) {
            animator.cancel();
        }
    }
}
