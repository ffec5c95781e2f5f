package com.samsung.android.clockpack.plugins.clock.extension;

/**
 * Adds a face clock type and a covering flag to Animatable.
 */
public interface FaceClockExtension extends Animatable {
    void setFaceClockType(int clockType);

    void setIgnoreContentIfNeeds(boolean isCovering);

}
