/*
 * Bit-encoded scale pivots. Each edge and centre axis has its own bit, and combined pivots are
 * sums: PIVOT_TOP_LEFT 4097 = PIVOT_TOP 4096 + PIVOT_LEFT 1, and PIVOT_CENTER 65552 = 65536 + 16,
 * which is ClockInfo's default.
 */
package com.samsung.android.clockpack.plugins.clock;

public class ClockScalePivot {
    public static final int PIVOT_BOTTOM = 1048576;
    public static final int PIVOT_BOTTOM_RIGHT = 1048832;
    public static final int PIVOT_CENTER = 65552;
    public static final int PIVOT_CENTER_HORIZONTAL = 16;
    public static final int PIVOT_CENTER_VERTICAL = 65536;
    public static final int PIVOT_LEFT = 1;
    public static final int PIVOT_RIGHT = 256;
    public static final int PIVOT_RIGHT_CENTER_HORIZONTAL = 272;
    public static final int PIVOT_RIGHT_CENTER_VERTICAL = 65792;
    public static final int PIVOT_TOP = 4096;
    public static final int PIVOT_TOP_CENTER_HORIZONTAL = 4112;
    public static final int PIVOT_TOP_LEFT = 4097;
    public static final int PIVOT_TOP_RIGHT = 4352;
}
