/*
 * Lets one animator listener class serve both music page transitions, with caseIndex choosing the
 * path: 0 ends in the expanded state and any other value in the collapsed state. On start it makes
 * the target layout's views visible so they can animate in. On end or cancel it applies the final
 * state on the holder and detaches every listener from the holder's shared animatorSet. Because
 * cancel and end do the same work, an interrupted transition still leaves the page in its target
 * layout.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.samsung.android.app.clockpack.R;

public final class MusicPageAnimatorListener extends AnimatorListenerAdapter {
    /**
     * 0 selects the expand path; every other value selects the collapse path, in all three
     * callbacks.
     */
    public final int caseIndex;
    public final WelvaVikMusicPageViewHolder pageHolder;

    public MusicPageAnimatorListener(WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.pageHolder = welvaVikMusicPageViewHolder;
    }

    /**
     * A cancelled transition still finishes in its target state, so the page is never left half
     * animated; the work matches onAnimationEnd.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int i = this.caseIndex;
        WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = this.pageHolder;
        switch (i) {
            case 0:
                super.onAnimationCancel(animator);
                DecelerateInterpolator interpolator = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                // Applies the expanded layout directly, whatever values the animators had reached
                // when they stopped.
                welvaVikMusicPageViewHolder.applyExpandedState();
                // Detaches listeners from the holder's shared set so this listener, and any others
                // on it, are not called again when the set is started for a later transition.
                welvaVikMusicPageViewHolder.animatorSet.removeAllListeners();
                return;
            default:
                super.onAnimationCancel(animator);
                DecelerateInterpolator interpolator2 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.applyCollapsedState();
                welvaVikMusicPageViewHolder.animatorSet.removeAllListeners();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.caseIndex;
        WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = this.pageHolder;
        switch (i) {
            case 0:
                super.onAnimationEnd(animator);
                DecelerateInterpolator interpolator = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.applyExpandedState();
                welvaVikMusicPageViewHolder.animatorSet.removeAllListeners();
                return;
            default:
                super.onAnimationEnd(animator);
                DecelerateInterpolator interpolator2 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.applyCollapsedState();
                welvaVikMusicPageViewHolder.animatorSet.removeAllListeners();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.caseIndex;
        WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = this.pageHolder;
        switch (i) {
            case 0:
                super.onAnimationStart(animator);
                View view = welvaVikMusicPageViewHolder.controllerContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                View view2 = welvaVikMusicPageViewHolder.titleView;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                View view3 = welvaVikMusicPageViewHolder.artistView;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }
                if (welvaVikMusicPageViewHolder.albumArtBackground != null) {
                    welvaVikMusicPageViewHolder.albumArtBackground.setVisibility(View.VISIBLE);
                }
                View view4 = welvaVikMusicPageViewHolder.mediaOutputButton;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                // Collapse path: shows the compact controller and the album art and background
                // that the collapsed layout uses.
                View view5 = welvaVikMusicPageViewHolder.controllerContainerSmall;
                if (view5 != null) {
                    view5.setVisibility(View.VISIBLE);
                    // Fixes the small container to a temporary animation height from resources;
                    // requestLayout makes the new height take effect on the next layout pass.
                    welvaVikMusicPageViewHolder.controllerContainerSmall.getLayoutParams().height = welvaVikMusicPageViewHolder.context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_btn_small_container_height_anim_temp);
                    welvaVikMusicPageViewHolder.controllerContainerSmall.requestLayout();
                }
                ImageView imageView = welvaVikMusicPageViewHolder.albumArt;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                ImageView imageView2 = welvaVikMusicPageViewHolder.background;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.VISIBLE);
                }
                // Applies the collapsed text width limits now, even when the small container was
                // null.
                welvaVikMusicPageViewHolder.updateTextMaxWidthsCollapsed();
                return;
        }
    }
}
