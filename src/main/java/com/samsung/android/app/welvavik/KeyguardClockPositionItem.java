/*
 * Value object for one clock type's placement on the keyguard: gravity, a horizontal margin ratio,
 * a bottom Y margin ratio and a maximum clock bottom ratio. equals, hashCode and toString all
 * cover the same five fields, so two items with equal values match each other in hash-based
 * collections.
 */
package com.samsung.android.app.welvavik;

import app.common.util.CommonUtils;
import util.StringUtils;
import app.util.ResourceUtils;

public final class KeyguardClockPositionItem {
    public final int clockType;
    public final float bottomYMarginRatio;
    public final int gravity;
    public final float horizontalMarginRatio;
    /**
     * The only mutable field; equals and hashCode both read it, so changing it while the item is a
     * key in a hash set or map leaves the item filed under its old hash.
     */
    public float maxClockBottomRatio;

    public KeyguardClockPositionItem() {
        // The no-argument form yields clock type -1 with zero gravity and zero ratios.
        this(-1, 0, 0.0f, 0.0f, 0.0f);
    }

    public KeyguardClockPositionItem(int clockType, int gravity, float horizontalMarginRatio,
            float bottomYMarginRatio, float maxClockBottomRatio) {
        this.clockType = clockType;
        this.gravity = gravity;
        this.horizontalMarginRatio = horizontalMarginRatio;
        this.bottomYMarginRatio = bottomYMarginRatio;
        this.maxClockBottomRatio = maxClockBottomRatio;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof KeyguardClockPositionItem)) return false;
        KeyguardClockPositionItem item = (KeyguardClockPositionItem) other;
        if (clockType != item.clockType) return false;
        if (gravity != item.gravity) return false;
        // Float.compare rather than == makes NaN equal to NaN and 0.0f differ from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(horizontalMarginRatio, item.horizontalMarginRatio) != 0) return false;
        if (Float.compare(bottomYMarginRatio, item.bottomYMarginRatio) != 0) return false;
        if (Float.compare(maxClockBottomRatio, item.maxClockBottomRatio) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(clockType) * 31;
        result = StringUtils.hashCombine(gravity, result, 31);
        result = CommonUtils.hashCombine(horizontalMarginRatio, result, 31);
        result = CommonUtils.hashCombine(bottomYMarginRatio, result, 31);
        return Float.hashCode(maxClockBottomRatio) + result;
    }

    @Override
    public final String toString() {
        return "KeyguardClockPositionItem(clockType=" + clockType + ", gravity=" + gravity
                + ", horizontalMarginRatio=" + horizontalMarginRatio
                + ", bottomYMarginRatio=" + bottomYMarginRatio
                + ", maxClockBottomRatio=" + maxClockBottomRatio + ")";
    }
}
