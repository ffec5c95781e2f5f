/*
 * Returns one of seven values read from the view model when get is called, chosen by the type
 * fixed at construction. Results come back boxed as an int, a float or a boolean, or as a
 * ClockHeightInfo.
 */
package com.samsung.android.app.welvavik;

import android.net.Uri;

import com.samsung.android.app.welvavik.manager.ClockHeightInfo;

import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {
    public final int type;
    public final WelvaVikViewModel viewModel;

    public ValueSupplier(WelvaVikViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object get() {
        int i = this.type;

        WelvaVikViewModel welvaVikViewModel = this.viewModel;
        switch (i) {
            case 0:
                Uri[] uriArr = WelvaVikViewModel.powerSavingUris;
                return welvaVikViewModel.getClockContainerHeight();
            case 1:
                Uri[] uriArr2 = WelvaVikViewModel.powerSavingUris;
                return welvaVikViewModel.getMediaContainerHeight();
            case 2:
                // Gives the vertical distance between the music and clock containers, taken as an
                // absolute value and then truncated. For example, Y values of 120.7 and 40.2 give
                // 80.5, which is returned as 80.
                return (int) Math.abs(welvaVikViewModel.mMusicContainer.getY() - welvaVikViewModel.mClockContainer.getY());
            case 3:
                // Returns -1.0f when no transition is running; during a transition the current
                // fraction is returned as is.
                return welvaVikViewModel.mIsTransitioning ? welvaVikViewModel.mTransitionFraction : -1.0f;
            case 4:
                Uri[] uriArr3 = WelvaVikViewModel.powerSavingUris;
                return welvaVikViewModel.isLandscape();
            case 5:
                return welvaVikViewModel.containerState.clipLayoutVisibility;
            default:
                Uri[] uriArr4 = WelvaVikViewModel.powerSavingUris;
                int clockContainerHeight2 = welvaVikViewModel.getClockContainerHeight();
                welvaVikViewModel.getMediaContainerHeight();
                // The height info wraps only the clock container height.
                return new ClockHeightInfo(clockContainerHeight2);
        }
    }
}
