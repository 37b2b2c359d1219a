package app.model;

import android.view.animation.Interpolator;

/**
 * 动画
 */
public class AnimatorCompat {

    /**
     * Every public method delegates to this implementation.
     */
    private final AnimatorImpl impl;

    /**
     * Package-private, so instances are created inside app.model, for example through
     * AnimatorProvider.
     */
    AnimatorCompat(AnimatorImpl impl) {
        this.impl = impl;
    }

    /**
     * The implementation that {@link AnimatorCompat} delegates to.
     */
    static abstract class AnimatorImpl {
        /**
         * This method is called to start the animator.
         */
        abstract void start();

        /**
         * This method is called to set the animation values when the value type of the animator
         * is int.
         * @param from the start value
         * @param to   the end value
         */
        abstract void setIntValues(int from, int to);

        /**
         * This method is called to set the animation values when the value type of the animator
         * is float.
         * @param from the start value
         * @param to   the end value
         */
        abstract void setFloatValues(float from, float to);

        /**
         * This method is called to set the duration of the animator.
         */
        abstract void setDuration(long duration);

        /**
         * This method is called to determine whether the animator is running.
         */
        abstract boolean isRunning();

        /**
         * This method is called to set the interpolator for the animator.
         */
        abstract void setInterpolator(Interpolator value);

        /**
         * This method is called to get the animated value as int.
         */
        abstract int getAnimatedIntValue();

        /**
         * This method is called to get the animated value as float.
         */
        abstract float getAnimatedFloatValue();

        /**
         * This method is called to add a new listener.
         * @param listener The listener to set
         */
        abstract void addListener(ImplListener listener);

        /**
         * This method is called to set the finish callback.
         */
        abstract void setFinishCallback(ImplFinishCallback callback);

        /**
         * This method is called to cancel the animator.
         */
        abstract void cancel();

        /**
         * This method is called to get the animator elapsed time fraction.
         */
        abstract float getAnimatedFraction();

        /**
         * This method is called to get the animator current play time.
         */
        abstract long getCurrentPlayTime();

        /**
         * Listener of the implementation
         */
        interface ImplListener {
            /**
             * These implementation-level events carry no animator; addListener wraps them to pass
             * the AnimatorCompat to callers.
             */
            void onCancel();
            void onEnd();
            void onStart();
        }

        /**
         * Finish callback of the implementation
         */
        interface ImplFinishCallback {
            void onFinish();
        }

    }

    /**
     * Finish callback
     */
    public interface FinishCallback {
        /**
         * Called on finished.
         */
        void onFinish(AnimatorCompat animator);
    }

    /**
     * Animator listener
     */
    public interface AnimatorListener {
        void onCancel(AnimatorCompat animator);
        void onEnd(AnimatorCompat animator);
        void onStart(AnimatorCompat animator);
    }

    /**
     * Common AnimatorListener adapter
     */
    public static class AnimatorListenerAdapter2 implements AnimatorListener {

        @Override
        public void onCancel(AnimatorCompat animator) {
        }

        @Override
        public void onEnd(AnimatorCompat animator) {
        }

        @Override
        public void onStart(AnimatorCompat animator) {
        }
    }

    /**
     * An interface that provides a {@link AnimatorCompat} instance.
     */
    interface AnimatorProvider {
        AnimatorCompat get();
    }

    public void start() {
        impl.start();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void setInterpolator(Interpolator value) {
        impl.setInterpolator(value);
    }

    /**
     * Wraps the callback so it receives this AnimatorCompat rather than the implementation; null
     * is passed through to clear it.
     */
    public void setFinishCallback(final FinishCallback callback) {
        if (callback != null) {
            impl.setFinishCallback(new AnimatorImpl.ImplFinishCallback() {
                @Override
                public void onFinish() {
                    callback.onFinish(AnimatorCompat.this);
                }
            });
        } else {
            impl.setFinishCallback(null);
        }
    }

    /**
     * A non-null listener is wrapped to receive this AnimatorCompat; null is passed on to the
     * implementation as is.
     */
    public void addListener(final AnimatorListener listener) {
        if (listener != null) {
            impl.addListener(new AnimatorImpl.ImplListener() {
                @Override
                public void onCancel() {
                    listener.onCancel(AnimatorCompat.this);
                }

                @Override
                public void onEnd() {
                    listener.onEnd(AnimatorCompat.this);
                }

                @Override
                public void onStart() {
                    listener.onStart(AnimatorCompat.this);
                }
            });
        } else {
            impl.addListener(null);
        }
    }

    public void setIntValues(int from, int to) {
        impl.setIntValues(from, to);
    }

    public int getAnimatedIntValue() {
        return impl.getAnimatedIntValue();
    }

    public void setFloatValues(float from, float to) {
        impl.setFloatValues(from, to);
    }

    public float getAnimatedFloatValue() {
        return impl.getAnimatedFloatValue();
    }

    public void setDuration(long duration) {
        impl.setDuration(duration);
    }

    public void cancel() {
        impl.cancel();
    }

    public float getAnimatedFraction() {
        return impl.getAnimatedFraction();
    }

    public long getCurrentPlayTime() {
        return impl.getCurrentPlayTime();
    }
}
