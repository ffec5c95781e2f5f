/*
 * Runs one of two view model actions when the Action is executed, chosen by the mode fixed at
 * construction. Mode 0 marks the music page shown with the reason "configuration", and every other
 * mode notifies container observers.
 */
package com.samsung.android.app.welvavik;

import android.net.Uri;

import com.samsung.android.app.welvavik.manager.MusicPageShownManager;

import io.reactivex.functions.Action;

public final class ViewModelTask implements Action {
    public final int mode;
    public final WelvaVikViewModel viewModel;

    public ViewModelTask(WelvaVikViewModel welvaVikViewModel, int mode) {
        this.mode = mode;
        this.viewModel = welvaVikViewModel;
    }

    @Override
    public final void run() {
        int i = this.mode;

        WelvaVikViewModel welvaVikViewModel = this.viewModel;
        switch (i) {
            case 0:
                MusicPageShownManager musicPageShownManager = welvaVikViewModel.mMusicPageShownManager;
                musicPageShownManager.updateMusicPageShown("configuration", true);
                return;
            // Any mode other than 0, including negative values, takes this branch.
            default:
                Uri[] uriArr = WelvaVikViewModel.powerSavingUris;
                welvaVikViewModel.notifyContainerChanged();
                return;
        }
    }
}
