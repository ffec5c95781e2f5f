/*
 * Two-mode runnable used as the start and end action of the show fade in MusicPageShownObserver.
 * Mode 0 makes the container visible, sets a top-center pivot and starts springs on scaleX and
 * scaleY from 0.7 to 1. Each spring uses the observer's shared SpringForce and gets a
 * PageShownSpringListener. Any other mode pins alpha to 1 and clears showAnimating, so later state
 * changes can show or hide again.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public final class PageShownRunnable implements Runnable {
    public final int mode;
    public final MusicPageShownObserver owner;

    public PageShownRunnable(MusicPageShownObserver musicPageShownObserver, int mode) {
        this.mode = mode;
        this.owner = musicPageShownObserver;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MusicPageShownObserver musicPageShownObserver = this.owner;
        switch (i) {
            case 0:
                Log.d("WelvaVikMusicPageShownObserver", "showing animation start");
                LinearLayout linearLayout = musicPageShownObserver.container;
                // Visibility switches here because the observer set GONE before the fade, which
                // keeps the container hidden through the 100 ms start delay.
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setPivotY(0.0f);
                linearLayout.setPivotX(((float) linearLayout.getWidth()) * 0.5f);
                SpringAnimation springAnimation = new SpringAnimation(linearLayout, DynamicAnimation.SCALE_X);
                springAnimation.setStartValue(0.7f);
                springAnimation.setSpring(musicPageShownObserver.springSpec);
                springAnimation.addEndListener(new PageShownSpringListener(musicPageShownObserver, 0));
                springAnimation.animateToFinalPosition(1.0f);
                SpringAnimation springAnimation2 = new SpringAnimation(linearLayout, DynamicAnimation.SCALE_Y);
                springAnimation2.setStartValue(0.7f);
                // Reusing the same SpringForce object gives both axes identical stiffness and
                // damping.
                springAnimation2.setSpring(springAnimation.getSpring());
                springAnimation2.addEndListener(new PageShownSpringListener(musicPageShownObserver, 1));
                springAnimation2.animateToFinalPosition(1.0f);
                return;
            default:
                Log.d("WelvaVikMusicPageShownObserver", "showing animation end");
                musicPageShownObserver.container.setAlpha(1.0f);
                musicPageShownObserver.showAnimating = false;
                return;
        }
    }
}
