/*
 * Moves the music page container offset around page animations, with behaviour chosen by a type
 * number. In the start and end callbacks, type 0 and every other type take separate paths; in the
 * cancel callback, type 1 is the one singled out. Start sets the offsets the animation moves
 * between, and end resets them to zero with the flag false. Type 0's end also records that the
 * music panel was swiped away and asks the keyguard host to drop the media entries.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;

import java.util.ArrayList;

public final class PageAnimatorListener extends AnimatorListenerAdapter {

    public final int type;
    public final WelvaVikMusicPage page;

    public PageAnimatorListener(WelvaVikMusicPage welvaVikMusicPage, int type) {
        this.type = type;
        this.page = welvaVikMusicPage;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                // Type 0 starts from the page's current height dimension, expanded or small
                // according to isExpandMode, with 0 as the second offset.
                super.onAnimationStart(animator);
                int i = WelvaVikMusicPage.DEFAULT_VALUE;
                this.page.welvaVikController.setContainerOffset(this.page.context.getResources().getDimensionPixelOffset(this.page.isExpandMode
                        ? R.dimen.welvavik_music_page_height : R.dimen.welvavik_music_page_height_small), 0, true);
                return;
            default:
                super.onAnimationStart(animator);
                // Other types move between the two page heights. In expand mode they go from small
                // to expand; otherwise the break falls through to the expand-to-small call below.
                if (this.page.isExpandMode) {
                    this.page.welvaVikController.setContainerOffset(WelvaVikMusicPage.getSmallPageHeight(this.page), WelvaVikMusicPage.getExpandPageHeight(this.page), true);
                    return;
                }
                break;
        }
        this.page.welvaVikController.setContainerOffset(WelvaVikMusicPage.getExpandPageHeight(this.page), WelvaVikMusicPage.getSmallPageHeight(this.page), true);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                // Animator.cancel also calls onAnimationEnd, so this also runs after a cancelled
                // animation.
                super.onAnimationEnd(animator);
                WelvaVikMusicViewModel welvaVikMusicViewModel = this.page.viewModel;
                MusicPageShownManager musicPageShownManager = welvaVikMusicViewModel.dashBoardManager;
                musicPageShownManager.musicPanelSwiped = true;
                musicPageShownManager.updateMusicPageShown("musicPanelSwipe", false);
                PluginKeyguardStatusView.Callback callback = welvaVikMusicViewModel.keyguardCallback;
                // Only hosts that report plugin version 1036 or later get removeMediaData. The
                // list holds every key in the repository, and it is still sent, empty, when there
                // are none.
                if (callback != null && callback.getSystemUIPluginVersion() >= 1036) {
                    PluginKeyguardStatusView.Callback callback2 = welvaVikMusicViewModel.keyguardCallback;
                    MediaDataRepository mediaDataRepository = welvaVikMusicViewModel.musicPackageFilter;
                    ArrayList arrayList = new ArrayList();
                    if (mediaDataRepository.itemsByKey.size() != 0) {
                        arrayList.addAll(mediaDataRepository.itemsByKey.keySet());
                    }
                    callback2.removeMediaData(arrayList);
                }
                this.page.analytics.logEvent("106", "1057");
                this.page.welvaVikController.setContainerOffset(0, 0, false);
                return;
            default:
                super.onAnimationEnd(animator);
                int i = WelvaVikMusicPage.DEFAULT_VALUE;
                this.page.welvaVikController.setContainerOffset(0, 0, false);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener, android.animation.AnimatorListenerAdapter
    public final void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 1:
                super.onAnimationCancel(animator);
                int i = WelvaVikMusicPage.DEFAULT_VALUE;
                this.page.welvaVikController.setContainerOffset(0, 0, false);
                return;
            // Other types keep the offsets set at start until onAnimationEnd, which the framework
            // calls after a cancel, resets them.
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
