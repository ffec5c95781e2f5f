package com.samsung.android.app.welvavik.pages.music;

import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;

import u0.k_2;

/**
 * Mode 0 is the start action of the show fade in MusicPageShownObserver, and any other mode is its
 * end action.
 */
public final class PageShownRunnable implements Runnable {
    public final int mode;
    public final MusicPageShownObserver owner;

    public PageShownRunnable(MusicPageShownObserver musicPageShownObserver, int i) {
        this.mode = i;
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
                // Made VISIBLE here because onChanged set the container to GONE before the 100 ms
                // start delay.
                linearLayout.setVisibility(0);
                // The pivot is at the top centre, so the container grows from its top edge.
                linearLayout.setPivotY(0.0f);
                linearLayout.setPivotX(((float) linearLayout.getWidth()) * 0.5f);
                // Two springs share springSpec, and each carries its own end listener that pins
                // one scale axis to 1.0. They bring the container up from the 0.7 scale set in
                // onChanged.
                k_2 springAnimation = new k_2(linearLayout, k_2.m);
                springAnimation.b = 0.7f;
                springAnimation.c = true;
                springAnimation.k = musicPageShownObserver.springSpec;
                PageShownSpringListener pageShownSpringListener = new PageShownSpringListener(musicPageShownObserver, 0);
                ArrayList arrayList = springAnimation.i;
                if (!arrayList.contains(pageShownSpringListener)) {
                    arrayList.add(pageShownSpringListener);
                }
                springAnimation.a(1.0f);
                k_2 springAnimation2 = new k_2(linearLayout, k_2.n);
                springAnimation2.b = 0.7f;
                springAnimation2.c = true;
                springAnimation2.k = springAnimation.k;
                PageShownSpringListener pageShownSpringListener2 = new PageShownSpringListener(musicPageShownObserver, 1);
                ArrayList arrayList2 = springAnimation2.i;
                if (!arrayList2.contains(pageShownSpringListener2)) {
                    arrayList2.add(pageShownSpringListener2);
                }
                springAnimation2.a(1.0f);
                return;
            default:
                // Runs when the 200 ms fade ends, which can be before the springs settle. Clearing
                // showAnimating here lets onChanged treat the next show as a fresh one.
                Log.d("WelvaVikMusicPageShownObserver", "showing animation end");
                musicPageShownObserver.container.setAlpha(1.0f);
                musicPageShownObserver.showAnimating = false;
                return;
        }
    }
}
