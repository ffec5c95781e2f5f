/*
 * Holds four c_2 corner values and a shared ZERO a_2 built from 0.0f.
 */
package app.widget2;

import l4.a_2;
import l4.c_2;

public final class ShapeCorners {
    public final c_2 topLeft;
    public final c_2 bottomLeft;
    public final c_2 topRight;
    public final c_2 bottomRight;
    public static final a_2 ZERO = new a_2(0.0f);

    /**
     * Arguments come in the order top-left, bottom-right, bottom-left, top-right, and each is
     * stored in the field with the matching name, so callers must follow this order rather than
     * the field order.
     */
    public ShapeCorners(c_2 cornerTopLeft, c_2 cornerBottomRight, c_2 cornerBottomLeft, c_2 cornerTopRight) {
        this.topLeft = cornerTopLeft;
        this.bottomLeft = cornerBottomLeft;
        this.topRight = cornerTopRight;
        this.bottomRight = cornerBottomRight;
    }
}
