/*
 * Draws a soft shadow around a wrapped drawable: the content is inset inside the bounds, and
 * gradient-filled corner pieces and edge strips are painted in the freed margin before the content
 * itself. setShadowSize sets the even-rounded corner shadow size, the maximum size and the offset
 * derived from them, then marks the layout dirty. Layout is rebuilt lazily in draw:
 * updateContentBounds insets the content and calls buildComponents, which makes the quarter-ring
 * path and both shaders that drawShadow reuses for all four corners. Rotation turns only the
 * shadow about the content centre.
 */
package app.model;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.drawable.DrawableWrapper;

import com.auto.call.record.R;

/**
 * Drawable that draws a shadow around the drawable it wraps.
 */
class ElevationMath extends DrawableWrapper {

    /**
     * About 0.7071; padding for corners adds (1 - COS_45) times the corner radius.
     */
    static final double COS_45 = Math.cos(Math.toRadians(45));

    final Paint cornerShadowPaint;
    final Paint edgeShadowPaint;
    final RectF contentBounds;

    float rawMaxShadowSize;
    /**
     * Rounded 1.5 times the corner shadow size; it is the thickness of the corner ring and the
     * depth of the edge strips.
     */
    float shadowOffset;
    float cornerShadowSize;
    float maxShadowSize;
    float cornerRadius;
    Path path;
    private float rotation;

    private boolean dirtyBounds = true;
    private boolean addPaddingForCorners = true;
    private boolean shadowSizeClamped = false;

    private final int startColor;
    private final int midColor;
    private final int endColor;

    public ElevationMath(Resources resources, Drawable content, float radius, float shadowSize,
            float maxShadowSize) {
        super(content);
        startColor = resources.getColor(R.color.design_fab_shadow_start_color);
        midColor = resources.getColor(R.color.design_fab_shadow_mid_color);
        endColor = resources.getColor(R.color.design_fab_shadow_end_color);


        cornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);

        cornerRadius = Math.round(radius);
        contentBounds = new RectF();

        // Copies the corner paint's flags and fill style, then turns anti-aliasing off for the
        // straight edge strips.
        edgeShadowPaint = new Paint(cornerShadowPaint);
        edgeShadowPaint.setAntiAlias(false);

        // With both sizes 0 this returns early because the fields already hold 0, leaving
        // shadowOffset at 0.
        setShadowSize(shadowSize, maxShadowSize);
    }

    /**
     * Rounds the value to an even integer.
     */
    private static int toEven(float value) {
        // Odd results drop by one: 5.4 rounds to 5 and gives 4, while 6.6 rounds to 7 and gives 6.
        int i = Math.round(value);
        if (i % 2 == 1) {
            return i - 1;
        }
        return i;
    }

    public void setAddPaddingForCorners(boolean addPaddingForCorners) {
        this.addPaddingForCorners = addPaddingForCorners;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        cornerShadowPaint.setAlpha(alpha);
        edgeShadowPaint.setAlpha(alpha);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        dirtyBounds = true;
    }

    void setShadowSize(float shadowSize, float maxShadowSize) {
        if (shadowSize < 0 || maxShadowSize < 0) {
            throw new IllegalArgumentException("invalid shadow size");
        }
        // Both sizes are made even, then the corner size is capped at the maximum; 9 and 6 give 8,
        // which is capped to 6.
        shadowSize = toEven(shadowSize);
        maxShadowSize = toEven(maxShadowSize);
        if (shadowSize > maxShadowSize) {
            shadowSize = maxShadowSize;
            if (!shadowSizeClamped) {
                shadowSizeClamped = true;
            }
        }
        if (cornerShadowSize == shadowSize && this.maxShadowSize == maxShadowSize) {
            return;
        }
        cornerShadowSize = shadowSize;
        this.maxShadowSize = maxShadowSize;
        // A corner size of 4 gives an offset of 6.
        shadowOffset = Math.round(shadowSize * 1.5f);
        rawMaxShadowSize = maxShadowSize;
        dirtyBounds = true;
        invalidateSelf();
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The 1.5-times value goes to top and bottom and the other to left and right, matching the
        // insets updateContentBounds gives the content. With maxShadowSize 12, radius 10 and
        // corner padding on, top and bottom get ceil(20.93) = 21, and left and right get
        // ceil(14.93) = 15.
        int vOffset = (int) Math.ceil(
                calculateHorizontalPadding(maxShadowSize, cornerRadius, addPaddingForCorners));
        int hOffset = (int) Math.ceil(
                calculateVerticalPadding(maxShadowSize, cornerRadius, addPaddingForCorners));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
            boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
            boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (1.5f * maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return 1.5f * maxShadowSize;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirtyBounds) {
            updateContentBounds(getBounds());
            dirtyBounds = false;
        }
        // The shadow is drawn first so the wrapped content paints over it.
        drawShadow(canvas);
        super.draw(canvas);
    }

    final void setRotation(float rotation) {
        if (this.rotation != rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }
    }

    private void drawShadow(Canvas canvas) {
        final int rotateSaveCount = canvas.save();
        // The rotation is saved and restored around the shadow alone, so super.draw paints the
        // content unrotated.
        canvas.rotate(rotation, contentBounds.centerX(), contentBounds.centerY());
        // This comes before the local shadowOffset below is declared, so it reads the field:
        // -(radius + offset), the same as outerBounds.top in buildComponents, where the edge
        // gradient ends.
        final float edgeShadowTop = -cornerRadius - shadowOffset;
        // From here shadowOffset means the corner radius, used to inset each corner from the
        // content edges.
        final float shadowOffset = cornerRadius;
        // A side's strip is drawn only when the content is longer than two radii along that side.
        final boolean drawHorizontalEdges = contentBounds.width() - 2 * shadowOffset > 0;
        final boolean drawVerticalEdges = contentBounds.height() - 2 * shadowOffset > 0;
        // LT
        int saved = canvas.save();
        // These shrink each corner's scale: with corner size 4 and radius 10, the offsets are 3, 2
        // and 0, giving horizontalScaleTop 10/12, verticalScaleLeft 10/13 and verticalScaleRight
        // 1.
        final float shadowOffsetTopOffset = cornerShadowSize - (cornerShadowSize * .25f);
        final float shadowOffsetHorizontalOffset = cornerShadowSize - (cornerShadowSize * .5f);
        final float shadowOffsetInnerVerticalOffset = cornerShadowSize - (cornerShadowSize);
        final float horizontalScaleTop = shadowOffset / (shadowOffsetHorizontalOffset + shadowOffset);
        final float verticalScaleLeft = shadowOffset / (shadowOffsetTopOffset + shadowOffset);
        final float verticalScaleRight = shadowOffset / (shadowOffsetInnerVerticalOffset + shadowOffset);
        // Each block moves the origin to one corner's arc centre, scales, turns the top-left path
        // by 0, 180, 270 or 90 degrees, fills it, and draws that side's strip from the arc's end.
        canvas.translate(contentBounds.left + shadowOffset, contentBounds.top + shadowOffset);
        canvas.scale(horizontalScaleTop, verticalScaleLeft);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawHorizontalEdges) {
            // Rescales the x axis by the inverse factor before the strip, which runs the straight
            // length, width minus two radii.
            canvas.scale(1 / horizontalScaleTop, 1f);
            canvas.drawRect(0, edgeShadowTop,
                    contentBounds.width() - 2 * shadowOffset, -cornerRadius,
                    edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // RB
        saved = canvas.save();
        canvas.translate(contentBounds.right - shadowOffset,
                contentBounds.bottom - shadowOffset);
        canvas.scale(horizontalScaleTop, verticalScaleRight);
        canvas.rotate(180);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1 / horizontalScaleTop, 1f);
            // This strip's inner edge goes past -cornerRadius by the offset, so it reaches inward
            // past the content edge.
            canvas.drawRect(0, edgeShadowTop,
                    contentBounds.width() - 2 * shadowOffset, -cornerRadius + this.shadowOffset,
                    edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // LB
        saved = canvas.save();
        canvas.translate(contentBounds.left + shadowOffset,
                contentBounds.bottom - shadowOffset);
        canvas.scale(horizontalScaleTop, verticalScaleRight);
        canvas.rotate(270);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / verticalScaleRight, 1f);
            canvas.drawRect(0, edgeShadowTop,
                    contentBounds.height() - 2 * shadowOffset, -cornerRadius,
                    edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // RT
        saved = canvas.save();
        canvas.translate(contentBounds.right - shadowOffset, contentBounds.top + shadowOffset);
        canvas.scale(horizontalScaleTop, verticalScaleLeft);
        canvas.rotate(90);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / verticalScaleLeft, 1f);
            canvas.drawRect(0, edgeShadowTop,
                    contentBounds.height() - 2 * shadowOffset, -cornerRadius,
                    edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        canvas.restoreToCount(rotateSaveCount);
    }

    private void buildComponents() {
        RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        // A negative inset grows the square, so outerBounds spans radius plus offset on each side
        // of the origin.
        outerBounds.inset(-shadowOffset, -shadowOffset);
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        // Starting from (-r, 0), the path steps out to the outer circle, sweeps 90 degrees over
        // the top-left, returns along the inner circle and closes, giving a quarter ring.
        path.moveTo(-cornerRadius, 0);
        path.rLineTo(-shadowOffset, 0);
        // outer arc
        path.arcTo(outerBounds, 180f, 90f, false);
        // inner arc
        path.arcTo(innerBounds, 270f, -90f, false);
        path.close();

        float shadowRadius = -outerBounds.top;
        // The guard is there because a radial gradient needs a positive radius, which fails when
        // radius and offset are both zero.
        if (shadowRadius > 0f) {
            // Inside the inner radius the colour is transparent; with radius 10 and offset 6, the
            // stops fall at 0, 0.625, 0.8125 and 1.
            float startRatio = cornerRadius / shadowRadius;
            Paint paint = cornerShadowPaint;
            paint.setShader(new RadialGradient(0, 0, shadowRadius, new int[]{0, startColor, midColor,
                    endColor}, new float[]{0f, startRatio, startRatio + ((1f - startRatio) / 2f), 1f}, Shader.TileMode.CLAMP));
        }
        Paint paint = edgeShadowPaint;
        // The gradient runs from -radius to -(radius + offset), the same depth as the edge strips
        // in drawShadow.
        paint.setShader(new LinearGradient(0, innerBounds.top, 0, outerBounds.top, new int[]{startColor,
                midColor, endColor,}, new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
        paint.setAntiAlias(false);
    }

    private void updateContentBounds(Rect bounds) {
        final float verticalOffset = maxShadowSize * 1.5f;
        // Bounds 0,0,100,100 with maxShadowSize 12 give content 12,18,88,82; the wrapped drawable
        // receives these truncated to ints.
        contentBounds.set(bounds.left + maxShadowSize, bounds.top + verticalOffset,
                bounds.right - maxShadowSize, bounds.bottom - verticalOffset);
        getWrappedDrawable().setBounds((int) contentBounds.left, (int) contentBounds.top,
                (int) contentBounds.right, (int) contentBounds.bottom);
        buildComponents();
    }

    public void setHorizontalShadowSize(float shadowSize) {
        // Changes the corner shadow size while keeping the current maximum.
        setShadowSize(shadowSize, maxShadowSize);
    }

    public void setVerticalShadowSize(float shadowSize) {
        // Changes the maximum while keeping the current corner size, which is then capped against
        // the new maximum.
        setShadowSize(cornerShadowSize, shadowSize);
    }


    public float getCornerShadowSize() {
        return cornerShadowSize;
    }
}
