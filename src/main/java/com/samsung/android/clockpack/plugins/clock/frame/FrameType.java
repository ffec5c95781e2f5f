package com.samsung.android.clockpack.plugins.clock.frame;

/**
 * Names the two kinds of clock frame the code distinguishes.
 */
public enum FrameType {
    GRAPHICAL,
    ALPHABET
}
