package com.samsung.android.app.welvavik.manager;

/**
 * The clock container's height as the lock-star state reads it.
 */
public final class ClockHeightInfo {
    public final int clockContainerHeight;

    public ClockHeightInfo(int clockContainerHeight) {
        this.clockContainerHeight = clockContainerHeight;
    }

    @Override
    public String toString() {
        return "ClockHeightInfo{clockContainerHeight=" + clockContainerHeight + "}";
    }
}
