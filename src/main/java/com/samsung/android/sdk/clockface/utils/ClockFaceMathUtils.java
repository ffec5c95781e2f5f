/*
 * Linear interpolation between start and end; lerp(10, 20, 0.25) gives 12.5.
 */
package com.samsung.android.sdk.clockface.utils;

public class ClockFaceMathUtils {
    public static float lerp(float start, float end, float t) {
        return start * (1.f - t) + end * t;
    }
}
