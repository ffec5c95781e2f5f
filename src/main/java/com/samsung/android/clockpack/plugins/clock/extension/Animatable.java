/*
 * Animation hooks whose defaults do nothing, so implementers override only what they animate.
 */
package com.samsung.android.clockpack.plugins.clock.extension;

public interface Animatable {
    default void play() {}

    default void setRepeatMode(boolean isRepeat) {}

}
