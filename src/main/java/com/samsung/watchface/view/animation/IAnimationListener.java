/*
 * Callbacks an Animation sends after each value change and when its repeats run out.
 */
package com.samsung.watchface.view.animation;

public interface IAnimationListener {
	void onAnimationEnded(Animation animation);
	void onAnimationUpdated(Animation animation);
}
