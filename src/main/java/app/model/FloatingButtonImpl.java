/*
 * Shared base for a floating button view's behaviour. Subclasses supply elevation, background,
 * shadow, padding and show/hide handling, while this class keeps the current elevation values, the
 * drawables and a pre-draw hook. setElevation and setPressedTranslationZ forward to the abstract
 * apply methods only when the value changes. updatePadding passes subclass padding on to the
 * shadow delegate. onAttached and onDetached add and remove a listener that calls onPreDraw before
 * each draw, but only when usesShadow is true.
 */
package app.model;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.CircularBorderDrawable;
import android.support.design.widget.ShadowViewDelegate;
import android.support.design.widget.VisibilityAwareImageButton;
import android.view.ViewTreeObserver;

import com.auto.call.record.R;

public abstract class FloatingButtonImpl
{
    /**
     * Attribute sets naming the empty, pressed-and-enabled and focused-and-enabled view states.
     */
    static final int[] emptyState = new int[]{};
    static final int[] pressedState = new int[]{
            android.R.attr.state_pressed, android.R.attr.state_enabled
    };
    static final int[] focusedState = new int[]{
            android.R.attr.state_focused, android.R.attr.state_enabled
    };

    float elevation, pressedTranslationZ;
    Drawable contentDrawable, rippleDrawable, borderDrawable;
    CircularBorderDrawable shadowHelper;

    final VisibilityAwareImageButton view;
    final ShadowViewDelegate shadowPadding;

    FloatingButtonImpl(VisibilityAwareImageButton view, ShadowViewDelegate shadowPadding)
    {
        this.view = view;
        this.shadowPadding = shadowPadding;
    }

    public interface VisibilityListener
    {
        void onShown();
        void onHidden();
    }

    public abstract float getElevation();

    public abstract void setBackgroundColor(int color);

    public abstract void setBackgroundTintList(ColorStateList tint);

    public abstract void setBackground(ColorStateList rippleColor, PorterDuff.Mode tintMode, int backgroundTint, int elevation);

    public abstract void setBackgroundTintMode(PorterDuff.Mode tintMode);

    abstract void applyElevation(float elevation);

    public final void setElevation(float elevation)
    {
        // Skips applyElevation when the value is unchanged; the field starts at 0, so an initial
        // setElevation(0) applies nothing.
        if(this.elevation != elevation) {
            this.elevation = elevation;
            applyElevation(elevation);
        }
    }

    abstract void getPadding(Rect rect);

    public abstract void show(VisibilityListener listener, boolean fromUser);

    public abstract void hide(VisibilityListener listener, boolean fromUser);

    public abstract void setState(int[] states);

    public abstract void refreshShadow();

    public abstract void rebuildShadow();

    abstract void applyPressedTranslationZ(float pressedTranslationZ);

    public final void setPressedTranslationZ(float translationZ)
    {
        // Same change check as setElevation, so applyPressedTranslationZ runs only for a new
        // value.
        if(pressedTranslationZ != translationZ) {
            this.pressedTranslationZ = translationZ;
            applyPressedTranslationZ(translationZ);
        }
    }

    public final Drawable getContentDrawable()
    {
        return contentDrawable;
    }

    public final void updatePadding()
    {
        // Reuses one Rect per instance, so the values seen by onPaddingChanged are overwritten by
        // the next updatePadding call.
        Rect rect = tmpRect;
        getPadding(rect);
        // Subclasses may adjust rect here before it goes to the shadow delegate as left, top,
        // right and bottom padding.
        onPaddingChanged(rect);
        shadowPadding.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    void onPaddingChanged(Rect rect)
    {
    }

    public void onAttached()
    {
        // The base usesShadow returns false, so only a subclass that overrides it gets onPreDraw
        // callbacks.
        if(usesShadow()) {
            registerPreDrawListener();
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public void onDetached()
    {
        // Clearing the field lets a later onAttached build and add a fresh listener.
        if(preDrawListener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
    }

    boolean usesShadow()
    {
        return false;
    }

    /**
     * Builds the ring from four stroke colors in resources, with border width indentSize and tint
     * from colorStateList; overriding newShadowHelper swaps in a different drawable.
     */
    CircularBorderDrawable createBorderDrawable(int indentSize, ColorStateList colorStateList)
    {
        Resources resources = view.getResources();
        CircularBorderDrawable shapeDelegate = newShadowHelper();
        shapeDelegate.setGradientColors(resources.getColor(R.color.design_fab_stroke_top_outer_color),
                                resources.getColor(R.color.design_fab_stroke_top_inner_color),
                                resources.getColor(R.color.design_fab_stroke_end_inner_color),
                                resources.getColor(R.color.design_fab_stroke_end_outer_color));
        shapeDelegate.setBorderWidth(indentSize);
        shapeDelegate.setBorderTint(colorStateList);
        return shapeDelegate;
    }

    CircularBorderDrawable newShadowHelper()
    {
        return new CircularBorderDrawable();
    }

    void onPreDraw()
    {
    }

    private final Rect tmpRect = new Rect();
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    private void registerPreDrawListener()
    {
        if(preDrawListener == null) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    FloatingButtonImpl.this.onPreDraw();
                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            };
        }
    }

    /**
     * Returns a new white oval shape on each call.
     */
    GradientDrawable createCircleDrawable()
    {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.WHITE);
        return shape;
    }
}
