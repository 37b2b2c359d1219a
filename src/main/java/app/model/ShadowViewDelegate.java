package app.model;

/**
 * What a floating-button implementation (FabImpl and its subclasses) asks of the button it draws:
 * the design library's ShadowViewDelegate (radius, compat padding, background, shadow padding)
 * and, as FabBaseImpl keeps the shadow turned against the button, the rotation.
 */
public interface ShadowViewDelegate extends android.support.design.widget.ShadowViewDelegate {

    /**
     * The design library's delegate has no rotation of its own, so it is added here.
     */
    void setRotation(float rotation);
}
