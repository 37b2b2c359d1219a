/*
 * Shows and hides a floating action button with a 200 ms scale-and-fade animation, and keeps its
 * shadow's rotation opposite to the view's. An animating flag, set and cleared only by the hide
 * animation's listener, lets show interrupt a running hide and lets hide ignore repeated calls.
 * When the view is not laid out yet or is drawn in the layout editor, both methods skip the
 * animation and set visibility, scale and alpha directly. syncRotation compares the view's current
 * rotation with the cached one and reapplies the layer type and shadow rotation only when it has
 * changed.
 */
package app.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.design.animation.AnimationUtils;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * @Title: FabBaseImpl
 * @Description: Fab基础业务
 */
public class FabBaseImpl extends FabImpl{
    /**
     * True only between the start and the end or cancel of a hide animation.
     */
    private boolean animating;

    //初始化为视图的Rotation
    private float rotation;

    public FabBaseImpl(VisibilityAwareImageButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
        // Starts from the view's own rotation, so the first syncRotation does nothing unless the
        // view has rotated since.
        rotation = this.view.getRotation();
    }

    @Override
    boolean supportsShadow() {
        return true;
    }

    @Override
    void syncRotation() {
        // 同步自身视图的Rotation和阴影的Rotation
        float newRotation = view.getRotation();
        if (rotation != newRotation) {
            rotation = newRotation;

            applyRotation();
        }
    }

    @Override
    void hide(final FloatingButtonImpl.VisibilityListener listener, final boolean fromUser) {
        // 自身已经不可见或者正在进行动画,此时将不对btn状态进行处理
        if (animating || view.getVisibility() != View.VISIBLE) {
            if (listener != null) {
                listener.onHidden();
            }
            return;
        }

        // Animates only when the view is laid out and not in the layout editor. Any running
        // animation is cancelled first, so its listener sees a cancel before the new listener
        // replaces it.
        if (ViewCompat.isLaidOut(view) && !view.isInEditMode()) {
            //当布局完成 且不是在Ide中...
            view.animate().cancel();
            // 开启动画，隐藏自身
            view.animate()
                    .scaleX(0.0F)
                    .scaleY(0.0F)
                    .alpha(0.0F)
                    .setDuration(200L)
                    .setInterpolator(AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)
                    .setListener(new AnimatorListenerAdapter() {
                        // Per-animation flag: after a cancel, onAnimationEnd still fires but must
                        // neither set the view to GONE nor report onHidden.
                        private boolean cancelled;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                            cancelled = false;
                            view.internalSetVisibility(View.VISIBLE, fromUser); // 临时设置可见以便做一些隐藏动画
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animating = false;
                            cancelled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                            if (!cancelled) {
                                view.internalSetVisibility(View.GONE, fromUser);
                                if (listener != null) {
                                    listener.onHidden();
                                }
                            }
                        }
                    });
        } else {
            // 没有ViewPropertyAnimator依赖的隐藏动画效果
            view.internalSetVisibility(View.GONE, fromUser);
            if (listener != null) {
                listener.onHidden();
            }
        }
    }

    @Override
    void show(final FloatingButtonImpl.VisibilityListener listener, final boolean fromUser) {
        // 自身已经可见且没有正在进行动画,此时将不对btn状态进行处理
        if (!animating && view.getVisibility() == View.VISIBLE) {
            return;
        }

        // A running hide leaves the view visible with animating set, so show gets past the early
        // return, and the cancel below stops the hide; the hide's cancelled flag then keeps it
        // from setting GONE.
        if (ViewCompat.isLaidOut(view) && !view.isInEditMode()) {
            //当布局完成 且不是在Ide中...
            view.animate().cancel();

            // Scale and alpha reset to zero only when the view was hidden, so a view caught
            // mid-hide grows back from its current size.
            if (view.getVisibility() != View.VISIBLE) {
                // From ... -> Shown
                view.setAlpha(0.0F);
                view.setScaleY(0.0F);
                view.setScaleX(0.0F);

            }

            // 开启动画，显示自身
            view.animate()
                    .scaleX(1.0F)
                    .scaleY(1.0F)
                    .alpha(1.0F)
                    .setDuration(200L)
                    .setInterpolator(AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.internalSetVisibility(View.VISIBLE, fromUser); // 临时设置可见以便做一些显示动画
                        }

                        // This listener has no cancel check, so onShown is reported at the end
                        // even if the show animation was cancelled.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (listener != null) {
                                listener.onShown();
                            }
                        }
                    });
        } else {
            // 没有ViewPropertyAnimator依赖的显示效果
            view.internalSetVisibility(View.VISIBLE, fromUser);

            // Without animation, scale and alpha are set back to 1, which undoes anything a
            // cut-short hide animation left behind.
            view.setAlpha(1.0F);
            view.setScaleY(1.0F);
            view.setScaleX(1.0F);
            if (listener != null) {
                listener.onShown();
            }
        }
    }


    /**
     * 应用最新的旋转角度
     */
    private void applyRotation() {
        // On KitKat only, a rotation that is not a multiple of 90 switches the view to a software
        // layer, and any other rotation removes the layer. For example, 45 degrees gives 45 % 90 =
        // 45, so software, while 180 gives 0, so none. The layer type is changed only when it
        // differs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if ((rotation % 90) != 0) {
                //非90的倍数时使用软件图层
                if (view.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } else {
                if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        }

        // Both shadow objects get the negated rotation, so a view at 30 degrees gets shadows at
        // -30; either object may be null and is then skipped.
        if (shadowViewDelegate != null) {
            shadowViewDelegate.setRotation(-rotation);
        }

        if (shadowHelper != null) {
            shadowHelper.setRotation(-rotation);
        }
    }
}
