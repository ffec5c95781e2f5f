/*
 * Mutable gradient data read by KeyguardFontEffect: colors, stop positions, offsets and two
 * coordinates.
 */
package app.util;

public final class GradientParams {
    public float[] positions;
    public float[] offsets;
    public int[] colors;
    public float x;
    public float y;
}
