/*
 * Bit flags for clock customization, combined into ClockInfo's custom type and tested there with
 * bitwise AND. Each constant is a distinct bit, and NONE is zero.
 */
package com.samsung.android.clockpack.plugins.clock;

public class ClockCustomType {
    public static final int CUSTOM_TYPE_ANIMATION = 256;
    public static final int CUSTOM_TYPE_AR = 65536;
    public static final int CUSTOM_TYPE_COLOR_DUO = 4096;
    public static final int CUSTOM_TYPE_GRADIENT_FONT = 1048576;
    public static final int CUSTOM_TYPE_IMAGE_COLOR = 16;
    public static final int CUSTOM_TYPE_NONE = 0;
    public static final int CUSTOM_TYPE_TEXT_COLOR = 1;
}
