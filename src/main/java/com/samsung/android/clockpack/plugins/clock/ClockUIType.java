/*
 * Two UI levels for a clock: low is 1, high is 2.
 */
package com.samsung.android.clockpack.plugins.clock;

public class ClockUIType {
    public static final int UI_TYPE_LOW  = 1;
    public static final int UI_TYPE_HIGH = 2;
}
