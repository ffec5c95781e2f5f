package com.samsung.watchface.view.animation;

/**
 * Driven by FrameTimer; a listener registers at most once.
 */
public interface IFrameUpdateListener {
	/** Time since the previous frame in milliseconds, 0 on the first frame. */
	void onFrameUpdate(long deltaTime);
}
