/*
 * Observes MusicPanelState and shows or hides the lock screen music container that hosts the
 * "servicebox_music" page from the pages controller. There are three paths. A reattach rebuilds
 * the child, cancels all animation and becomes visible only when shown. A shown or smooth state
 * runs an animated show or hide. Any other state hides the container at once. The showAnimating
 * and hiding flags are shared with PageShownRunnable and the hide animator's listener, so
 * overlapping requests cancel or skip each other. When the fullscreen AOD feature is on and the
 * widget controller is not ready, each path takes a wake lock that expires on its own.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.e_2;
import androidx.lifecycle.Observer;

import androidx.dynamicanimation.animation.SpringForce;

import app.clock.widget.WakeLockManager;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.uniform.feature.FeatureFlags;

public final class MusicPageShownObserver implements Observer {
    public final LinearLayout container;
    public AnimatorSet animatorSet;
    public final WelvaVikController widgetController;
    public final WelvaVikPagesController pagesController;
    public final PowerManager.WakeLock wakeLock;
    public boolean showAnimating = false;
    public boolean hiding = false;
    public final SpringForce springSpec = new SpringForce();

    public MusicPageShownObserver(View view, WelvaVikPagesController pagesController, WelvaVikController widgetController) {
        container = view.findViewById(R.id.keyguard_music_container);
        this.pagesController = pagesController;
        this.widgetController = widgetController;
        animatorSet = new AnimatorSet();
        if (container != null) {
            // The page is attached at construction as well as on every reattach.
            container.addView(pagesController.getPage(PageLocation.LOCKSCREEN, "servicebox_music"));
        }
        // Stiffness 450 and damping ratio 0.78 are shared by both scale springs that
        // PageShownRunnable starts.
        springSpec.setStiffness(450.0f);
        springSpec.setDampingRatio(0.78f);
        WakeLockManager.getInstance();
        Context context = view.getContext();
        wakeLock = WakeLockManager.getOrCreateWakeLock(context, "music_shown_observer");
    }

    @Override
    public final void onChanged(Object obj) {
        MusicPanelState musicPanelState = (MusicPanelState) obj;
        LinearLayout linearLayout = container;
        // Without the container view every state change is ignored.
        if (linearLayout != null) {
            Log.d("WelvaVikMusicPageShownObserver", "onChanged() " + musicPanelState);
            // Defaults to GONE. A reattached page ends up visible at the bottom only when shown is set,
            // otherwise it is still set to GONE.
            int i = 8;
            if (musicPanelState.reattach) {
                if (FeatureFlags.SUPPORTS_FULLSCREEN_AOD && !widgetController.isReady()) {
                    Log.d("WelvaVikMusicPageShownObserver", "reattach aod music info for supporting fullscreen AOD model");
                    // PowerManager.WakeLock.acquire with a timeout releases the lock by itself
                    // after 300 ms.
                    wakeLock.acquire(300);
                }
                // Clearing the views before adding keeps a single page instance in the container.
                linearLayout.removeAllViews();
                linearLayout.addView(pagesController.getPage(PageLocation.LOCKSCREEN, "servicebox_music"));
                // Both the view's property animation and the animator set are cancelled, and both
                // flags are cleared, so the next state change starts from full alpha and scale.
                linearLayout.animate().cancel();
                this.animatorSet.cancel();
                showAnimating = false;
                hiding = false;
                linearLayout.setAlpha(1.0f);
                linearLayout.setScaleX(1.0f);
                linearLayout.setScaleY(1.0f);
                if (musicPanelState.shown) {
                    i = 0;
                }
            } else if (musicPanelState.shown || musicPanelState.smooth) {
                AnimatorSet animatorSet = this.animatorSet;
                // Enters this branch when not shown, when the container is already VISIBLE and
                // not hiding, or while a show is running. Inside, only a hidden state that is not
                // already hiding starts the hide. Every other case returns with no change.
                if (!musicPanelState.shown || (linearLayout.getVisibility() == View.VISIBLE && !hiding) || showAnimating) {
                    if (!musicPanelState.shown && !hiding) {
                        Log.d("WelvaVikMusicPageShownObserver", "onChanged() hiding animation");
                        hiding = true;
                        if (showAnimating) {
                            linearLayout.animate().cancel();
                            showAnimating = false;
                        }
                        // The pivot is the top center, so the hide collapses toward the top edge;
                        // for a 400 px wide container the pivot X is 200.
                        linearLayout.setPivotY(0.0f);
                        linearLayout.setPivotX(((float) linearLayout.getWidth()) * 0.5f);
                        // Each hide builds a fresh set, and the three playTogether calls add
                        // alpha, scaleY and scaleX, each running from 1 to 0. The set starts after
                        // 100 ms and lasts 300 ms.
                        animatorSet = new AnimatorSet();
                        this.animatorSet = animatorSet;
                        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(linearLayout, "alpha", new float[]{1.0f, 0.0f})});
                        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(linearLayout, "scaleY", new float[]{1.0f, 0.0f})});
                        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(linearLayout, "scaleX", new float[]{1.0f, 0.0f})});
                        animatorSet.addListener(new e_2(13, this));
                        animatorSet.setStartDelay(100);
                        animatorSet.setDuration(300).start();
                    }
                    return;
                }
                Log.d("WelvaVikMusicPageShownObserver", "onChanged() showing animation");
                // A show that arrives during a hide cancels the hide set and snaps to fully
                // visible at full scale, with no show animation.
                if (hiding) {
                    Log.d("WelvaVikMusicPageShownObserver", "onChanged() showing immediately");
                    if (FeatureFlags.SUPPORTS_FULLSCREEN_AOD && !widgetController.isReady()) {
                        Log.d("WelvaVikMusicPageShownObserver", "showing immediately aod music info for supporting fullscreen AOD model");
                        wakeLock.acquire(300);
                    }
                    animatorSet.cancel();
                    hiding = false;
                    linearLayout.setAlpha(1.0f);
                    linearLayout.setScaleX(1.0f);
                    linearLayout.setScaleY(1.0f);
                    linearLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // The show starts at alpha 0, scale 0.7 and GONE. The property animator fades
                // alpha to 1 after a 100 ms delay over 200 ms. Its start action (mode 0) makes the
                // view visible and starts the springs, and its end action (mode 1) clears
                // showAnimating.
                showAnimating = true;
                linearLayout.setAlpha(0.0f);
                linearLayout.setScaleX(0.7f);
                linearLayout.setScaleY(0.7f);
                linearLayout.setVisibility(View.GONE);
                linearLayout.animate().alpha(1.0f).setStartDelay(100).setDuration(200).withStartAction(new PageShownRunnable(this, 0)).withEndAction(new PageShownRunnable(this, 1));
                if (FeatureFlags.SUPPORTS_FULLSCREEN_AOD && !widgetController.isReady()) {
                    Log.d("WelvaVikMusicPageShownObserver", "show aod music info for supporting fullscreen AOD model");
                    // This path holds the lock for 500 ms, longer than the 100 ms delay plus 200
                    // ms fade.
                    wakeLock.acquire(500);
                }
                return;
            } else {
                // Not reattached, not shown, and not smooth: the container is hidden at once
                // below.
                if (FeatureFlags.SUPPORTS_FULLSCREEN_AOD && !widgetController.isReady()) {
                    Log.d("WelvaVikMusicPageShownObserver", "hide immediately aod music info for supporting fullscreen AOD model");
                    wakeLock.acquire(300);
                }
            }
            // Reached only by the reattach and immediate-hide paths, with i set to GONE (8) or,
            // for a shown reattach, VISIBLE (0).
            linearLayout.setVisibility(i);
        }
    }
}
