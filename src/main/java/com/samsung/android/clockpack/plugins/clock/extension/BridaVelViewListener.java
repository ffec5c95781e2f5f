package com.samsung.android.clockpack.plugins.clock.extension;

/**
 * Callbacks, set through setBridaVelViewListener, for content deletion, failed animated loading
 * and GIF recording outcomes.
 */
public interface BridaVelViewListener {
    void failedAnimatedContentLoading();

    void deleteImageContent();

    void onFinishGifRecoding(int frameRate, String mapPath);

    void exceededGifMaxTime();

    void invalidGifDuration();
}
