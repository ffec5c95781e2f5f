/*
 * End listener for the two show springs. Mode 0 snaps scaleX to exactly 1, and any other mode logs
 * and snaps scaleY to 1. It runs whether the spring finished or was canceled, so the container
 * ends at full scale either way.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.util.Log;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class PageShownSpringListener implements DynamicAnimation.OnAnimationEndListener {
    public final int mode;
    public final MusicPageShownObserver owner;

    public PageShownSpringListener(MusicPageShownObserver musicPageShownObserver, int mode) {
        this.mode = mode;
        this.owner = musicPageShownObserver;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        int i = this.mode;
        MusicPageShownObserver musicPageShownObserver = this.owner;
        switch (i) {
            case 0:
                musicPageShownObserver.container.setScaleX(1.0f);
                return;
            default:
                Log.d("WelvaVikMusicPageShownObserver", "showing spring animation end");
                musicPageShownObserver.container.setScaleY(1.0f);
                return;
        }
    }
}
