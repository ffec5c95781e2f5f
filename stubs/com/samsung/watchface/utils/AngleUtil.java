// Stand-in for the watch-face engine library this app bundles (absent here): the sweep direction of an angle
// animation. Only the direction type is used by the app.
package com.samsung.watchface.utils;

public final class AngleUtil {
    public enum Direction {
        NONE,
        CLOCKWISE,
        COUNTER_CLOCKWISE
    }

    private AngleUtil() {
    }
}
