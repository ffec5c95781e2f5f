/*
 * Mutable settings that KeyguardFontEffect passes to the outer-shadow text effect.
 */
package app.util;

public final class ShadowParams {
    public float shadowRadius;
    public float offsetX;
    public float offsetY;
    public float blurRadius;
}
