/*
 * Floating action button behavior for Lollipop and later, built on platform features: the
 * background is a RippleDrawable over a tinted shape, optionally layered with a border, and
 * elevation uses View.setElevation plus a StateListAnimator on translationZ. When the shadow
 * delegate has compat padding enabled, the ripple is wrapped in an InsetDrawable and the padding
 * is derived from elevation plus shadowSize, so elevation changes call updateShadowState to
 * recompute it.
 */
package app.model;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.design.widget.CircularBorderDrawable;
import android.support.design.widget.CircularBorderDrawableLollipop;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopFabImpl extends FabBaseImpl{
    private final Interpolator interpolator;
    private InsetDrawable insetDrawable;

    public LollipopFabImpl(VisibilityAwareImageButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
        // The interpolator is loaded through this.view, which the superclass constructor sets; in
        // edit mode it stays null.
        interpolator = view.isInEditMode() ? null : AnimationUtils.loadInterpolator(this.view.getContext(),
                android.R.interpolator.fast_out_slow_in);
    }

    @Override
    void updateBackground(ColorStateList backgroundColorStateList, PorterDuff.Mode backgroundTintMode, int rippleColor, int borderWidth) {
        // Wrapping through DrawableCompat lets the tint list and the optional tint mode apply to
        // the shape; a null mode keeps the default.
        shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(shapeDrawable, backgroundColorStateList);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
        }

        Drawable rippleContent;
        if (borderWidth > 0) {
            borderDrawable = createRippleBorder(borderWidth, backgroundColorStateList);
            // LayerDrawable draws in array order, so the border is painted under the filled shape.
            rippleContent = new LayerDrawable(
                    new Drawable[]{borderDrawable, shapeDrawable});
        } else {
            borderDrawable = null;
            rippleContent = shapeDrawable;
        }

        // With a null mask the ripple takes its bounds from its content, the shape plus any
        // border; the ripple then also serves as contentDrawable.
        rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor),
                rippleContent, null);
        contentDrawable = rippleDrawable;

        shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
    }

    @Override
    void setRippleColor(int rippleColor) {
        // rippleDrawable is null before updateBackground runs, so the instanceof check then defers
        // to the superclass.
        if (rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) rippleDrawable).setColor(ColorStateList.valueOf(rippleColor));
        } else {
            super.setRippleColor(rippleColor);
        }
    }

    @Override
    boolean requirePreDrawListener() {
        return false;
    }

    @Override
    public void setElevation(float elevation) {
        view.setElevation(elevation);

        // Padding depends on getElevation() (see getPadding), so it is recomputed only when compat
        // padding is in use.
        if (shadowViewDelegate.isCompatPaddingEnabled()) {
            updateShadowState();
        }
    }

    @Override
     void applyElevation(float elevation){
        StateListAnimator stateListAnimator = new StateListAnimator();
        // StateListAnimator applies the first matching state, so pressed and focused come before
        // enabled: a button in pressedState rises to elevation, and one that is only enabled
        // returns to translationZ 0.
        stateListAnimator.addState(pressedState, withInterpolator(ObjectAnimator.ofFloat(view, "translationZ", elevation)));
        stateListAnimator.addState(focusedState, withInterpolator(ObjectAnimator.ofFloat(view, "translationZ", elevation)));
        stateListAnimator.addState(enabledState, withInterpolator(ObjectAnimator.ofFloat(view, "translationZ", 0)));
        view.setStateListAnimator(stateListAnimator);
        if (shadowViewDelegate.isCompatPaddingEnabled()) {
            updateShadowState();
        }
    }

    @Override
    public float getElevation() {
        return view.getElevation();
    }

    @Override
    void onPaddingUpdated(Rect padding) {
        if (shadowViewDelegate.isCompatPaddingEnabled()) {
            // A new InsetDrawable is created on each call around the current rippleDrawable;
            // without compat padding the padding is ignored.
            insetDrawable = new InsetDrawable(rippleDrawable,
                    padding.left, padding.top, padding.right, padding.bottom);
            shadowViewDelegate.setBackgroundDrawable(insetDrawable);
        } else {
            shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
        }
    }

    @Override
    void onDrawableStateChanged(int[] state) {
    }

    @Override
    void jumpDrawableToCurrentState() {
    }

    @Override
    void refreshShadow() {
        updateShadowState();
    }

    private Animator withInterpolator(final Animator anim) {
        // In edit mode interpolator is null, and the animator then uses linear interpolation.
        anim.setInterpolator(interpolator);
        return anim;
    }

    @Override
    CircularBorderDrawable createBorderDrawable() {
        return new CircularBorderDrawableLollipop();
    }

    @Override
     void getPadding(Rect rect) {
        if (shadowViewDelegate.isCompatPaddingEnabled()) {
            final float radius = shadowViewDelegate.getRadius();
            // Padding covers elevation plus shadowSize, and each value is rounded up, so a
            // computed 2.3 becomes 3 px; without compat padding all four sides are 0.
            final float actualElevation = getElevation() + shadowSize;
            final int hPadding = (int) Math.ceil(
                    ElevationMath.calculateVerticalPadding(actualElevation, radius, false));
            final int vPadding = (int) Math.ceil(
                    ElevationMath.calculateHorizontalPadding(actualElevation, radius, false));
            rect.set(hPadding, vPadding, hPadding, vPadding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }
}
