package app.model;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.CircularBorderDrawable;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.auto.call.record.R;

/**
 * Base of the floating-button implementations that draw through a ShadowViewDelegate (FabBaseImpl,
 * LollipopFabImpl): the button, its delegate, the drawables they build and the hooks they
 * override. The bodies here are the plain pre-Lollipop drawing: a tinted circle with a pressed
 * layer in the ripple colour, an optional border ring, and an ElevationMath shadow around them.
 */
abstract class FabImpl {

    /**
     * Pressed and focused count only while the button is enabled.
     */
    static final int[] pressedState = new int[]{
            android.R.attr.state_pressed, android.R.attr.state_enabled
    };
    static final int[] focusedState = new int[]{
            android.R.attr.state_focused, android.R.attr.state_enabled
    };
    static final int[] enabledState = new int[]{
            android.R.attr.state_enabled
    };

    final VisibilityAwareImageButton view;
    final ShadowViewDelegate shadowViewDelegate;

    Drawable shapeDrawable;
    Drawable rippleDrawable;
    Drawable contentDrawable;
    CircularBorderDrawable borderDrawable;

    /**
     * The shadow around the content; null until updateBackground builds it (never on Lollipop,
     * where the view draws its own).
     */
    ElevationMath shadowHelper;

    /**
     * How far the shadow may grow above the resting elevation (pressed or focused).
     */
    float shadowSize;

    private float elevation;
    private final Rect tmpRect = new Rect();

    FabImpl(VisibilityAwareImageButton view, ShadowViewDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    abstract boolean supportsShadow();

    abstract void syncRotation();

    abstract void hide(FloatingButtonImpl.VisibilityListener listener, boolean fromUser);

    abstract void show(FloatingButtonImpl.VisibilityListener listener, boolean fromUser);

    void updateBackground(ColorStateList backgroundColorStateList, PorterDuff.Mode backgroundTintMode, int rippleColor, int borderWidth) {
        shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(shapeDrawable, backgroundColorStateList);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
        }

        // Without RippleDrawable the ripple is a second circle that shows the ripple colour only
        // while pressed or focused.
        rippleDrawable = DrawableCompat.wrap(createShapeDrawable());
        // setRippleColor acts only once rippleDrawable exists, so this call must come after the
        // line above.
        setRippleColor(rippleColor);

        Drawable[] layers;
        // The border is the first layer, so it is drawn under the circle and the ripple; a width
        // of 0 or less drops it and clears any border built earlier.
        if (borderWidth > 0) {
            borderDrawable = createRippleBorder(borderWidth, backgroundColorStateList);
            layers = new Drawable[]{borderDrawable, shapeDrawable, rippleDrawable};
        } else {
            borderDrawable = null;
            layers = new Drawable[]{shapeDrawable, rippleDrawable};
        }
        contentDrawable = new LayerDrawable(layers);

        // The resting elevation is the minimum and elevation + shadowSize the maximum: elevation 6
        // with shadowSize 6 lets the shadow reach 12.
        shadowHelper = new ElevationMath(view.getResources(), contentDrawable, shadowViewDelegate.getRadius(),
                elevation, elevation + shadowSize);
        shadowHelper.setAddPaddingForCorners(false);
        // The shadow drawable wraps the content and becomes the button's background.
        shadowViewDelegate.setBackgroundDrawable(shadowHelper);
    }

    void setRippleColor(int rippleColor) {
        if (rippleDrawable != null) {
            // A state list uses the first set that matches, so focused wins over pressed; the
            // empty set matches every state, which leaves the ripple transparent at rest.
            DrawableCompat.setTintList(rippleDrawable, new ColorStateList(
                    new int[][]{focusedState, pressedState, new int[0]},
                    new int[]{rippleColor, rippleColor, Color.TRANSPARENT}));
        }
    }

    /**
     * True where the shadow must follow the view's rotation before each draw (syncRotation).
     */
    boolean requirePreDrawListener() {
        return true;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
        // Before updateBackground there is no shadow yet; the stored elevation is used when the
        // shadow is built.
        if (shadowHelper != null) {
            shadowHelper.setShadowSize(elevation, elevation + shadowSize);
        }
        // Also runs without a shadow, and then passes zero padding.
        updateShadowState();
    }

    public float getElevation() {
        return elevation;
    }

    /**
     * Lollipop animates the elevation per state; the drawn shadow here keeps one size.
     */
    void applyElevation(float elevation) {
    }

    void onPaddingUpdated(Rect padding) {
    }

    /**
     * The layers follow the view's drawable state through the background on their own.
     */
    void onDrawableStateChanged(int[] state) {
    }

    void jumpDrawableToCurrentState() {
    }

    void refreshShadow() {
        updateShadowState();
    }

    CircularBorderDrawable createBorderDrawable() {
        return new CircularBorderDrawable();
    }

    void getPadding(Rect rect) {
        if (shadowHelper != null) {
            shadowHelper.getPadding(rect);
        } else {
            // Without a shadow the padding is zero.
            rect.set(0, 0, 0, 0);
        }
    }

    GradientDrawable createShapeDrawable() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.WHITE);
        return shape;
    }

    /**
     * The border ring: the design library's four stroke colours, borderWidth wide, tinted like the
     * background.
     */
    CircularBorderDrawable createRippleBorder(int borderWidth, ColorStateList backgroundColorStateList) {
        Resources resources = view.getResources();
        CircularBorderDrawable border = createBorderDrawable();
        border.setGradientColors(resources.getColor(R.color.design_fab_stroke_top_outer_color),
                resources.getColor(R.color.design_fab_stroke_top_inner_color),
                resources.getColor(R.color.design_fab_stroke_end_inner_color),
                resources.getColor(R.color.design_fab_stroke_end_outer_color));
        border.setBorderWidth(borderWidth);
        border.setBorderTint(backgroundColorStateList);
        return border;
    }

    /**
     * Passes the current shadow padding to the button; subclasses adjust the background first
     * (onPaddingUpdated).
     */
    void updateShadowState() {
        // tmpRect is reused on every update, so the rect must not be kept after this call.
        Rect rect = tmpRect;
        getPadding(rect);
        // Subclasses may change rect here before it reaches the delegate.
        onPaddingUpdated(rect);
        shadowViewDelegate.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
