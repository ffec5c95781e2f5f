/*
 * Parameter map for the h, s, v values of ColorAdjustFilter's mode 2.
 */
package effects;

import parameters.ParamMap;

public final class HsvParams extends ParamMap {
    public HsvParams() {
        super(1);
    }
}
