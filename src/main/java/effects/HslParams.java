/*
 * Parameter map for the h, s, l values of ColorAdjustFilter's non-HSV modes.
 */
package effects;

import parameters.ParamMap;

public final class HslParams extends ParamMap {
    public HslParams() {
        super(1);
    }
}
