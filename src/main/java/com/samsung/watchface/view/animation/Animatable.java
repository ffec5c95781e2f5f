/*
 * Wraps one replaceable Animation and forwards control calls to it, starting with a NullAnimation
 * so no call needs a null check.
 */
package com.samsung.watchface.view.animation;

import com.samsung.watchface.controller.AutoDestroy;
import com.samsung.watchface.data.common.DataValue;

public class Animatable extends AutoDestroy {
	private Animation animation;

	public Animatable() {
		animation = new NullAnimation();
	}

	public boolean hasAnimation() {
		return !animation.isNullAnimation();
	}

	public void pause() {
		// Endless animations (repeat -1) are paused so they can resume later; finite ones are
		// stopped and jumped to their end value.
		if (animation.getRepeatCount() == -1) {
			animation.pause();
		} else {
			stop(true);
		}
	}

	public void play() {
		animation.play();
	}

	public void playOnResume() {
		animation.playOnResume();
	}

	public void resume() {
		animation.resume();
	}

	public void setAnimation(final Animation animation) {
		// Carries the pending skip flag over to the new animation.
		animation.setSkipOnce(this.animation.getSkipOnce());
		this.animation = animation;
	}

	public void setFromTo(final DataValue from, final DataValue to) {
		animation.setFromTo(from, to);
	}

	public void skipOnce(boolean skipOnce) {
		animation.setSkipOnce(skipOnce);
	}

	public void stop(boolean skipToEnd) {
		animation.stop(skipToEnd);
	}
}
