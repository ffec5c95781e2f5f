/*
 * Gives both listener callbacks empty bodies, so subclasses override only the ones they need.
 */
package com.samsung.watchface.view.animation;

public abstract class AnimationListenerAdapter implements IAnimationListener {
	@Override
	public void onAnimationEnded(Animation animation) {
	}

	@Override
	public void onAnimationUpdated(Animation animation) {
	}
}
