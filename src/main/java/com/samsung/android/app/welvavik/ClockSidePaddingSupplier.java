/*
 * Supplies, on each invoke(), the view model's clock side padding for the current orientation,
 * boxed as an Integer, so the value follows landscape changes between calls.
 */
package com.samsung.android.app.welvavik;

import kotlin.jvm.functions.Function0;

public final class ClockSidePaddingSupplier implements Function0 {
    public final WelvaVikViewModel viewModel;

    public ClockSidePaddingSupplier(WelvaVikViewModel welvaVikViewModel) {
        this.viewModel = welvaVikViewModel;
    }

    @Override
    public final Object invoke() {
        WelvaVikViewModel welvaVikViewModel = this.viewModel;
        return Integer.valueOf(welvaVikViewModel.mKeyguardSidePadding.getClockSidePadding(welvaVikViewModel.isLandscape()));
    }
}
