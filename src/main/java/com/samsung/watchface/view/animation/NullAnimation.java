/*
 * Placeholder animation with no timer: every method that would reach the timer is a no-op here,
 * and play only publishes `from` to listeners.
 */
package com.samsung.watchface.view.animation;

import com.samsung.watchface.utils.AngleUtil;

public class NullAnimation extends Animation {
	public NullAnimation() {
		super(null, 0, null, 0, AngleUtil.Direction.NONE, 0);
	}

	@Override
	public boolean isNullAnimation() {
		return true;
	}

	@Override
	public void pause() {
	}

	@Override
	public void play() {
		updateCurrentValue(from);
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop(final boolean updateToEnd) {
	}
}
