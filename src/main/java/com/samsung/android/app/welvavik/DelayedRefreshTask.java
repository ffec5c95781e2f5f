/*
 * An RxJava Action whose kind picks the work. Kind 0 marks the music page shown for reason
 * "configuration" with true. Any other kind makes the view model notify a container change.
 * SecKeyguardStatusView schedules kind 0 to run 200 ms after an orientation or rotation change.
 */
package com.samsung.android.app.welvavik;

import android.net.Uri;

import io.reactivex.functions.Action;

public final class DelayedRefreshTask implements Action {
    public final WelvaVikViewModel viewModel;
    public final int kind;

    public DelayedRefreshTask(WelvaVikViewModel welvaVikViewModel, int kind) {
        this.kind = kind;
        this.viewModel = welvaVikViewModel;
    }

    @Override
    public final void run() {
        final int id = this.kind;

        switch (id) {
            case 0:
                this.viewModel.mMusicPageShownManager.updateMusicPageShown("configuration", true);
                break;

            default:
                Uri[] uris = WelvaVikViewModel.powerSavingUris;
                this.viewModel.notifyContainerChanged();
                break;
        }
    }
}
