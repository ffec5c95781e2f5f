/*
 * Parameter map holding the a, r, g, b channels of ColorAdjustFilter's tint.
 */
package effects;

import parameters.ParamMap;

public final class ColorParams extends ParamMap {
    public ColorParams() {
        super(1);
    }
}
