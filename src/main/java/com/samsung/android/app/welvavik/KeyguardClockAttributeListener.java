/*
 * Forwards clock attribute callbacks to the shared view model. A scale change recomputes the lock
 * clock scale from the current orientation and main-display flag. A visibility change recomputes
 * the clip layout's visibility with PageState.NONE.
 */
package com.samsung.android.app.welvavik;

import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;

public final class KeyguardClockAttributeListener implements WelvaVikClockProvider.ClockAttributeChangedCallback {
    public final WelvaVikViewModel viewModel;

    public KeyguardClockAttributeListener(WelvaVikViewModel welvaVikViewModel) {
        this.viewModel = welvaVikViewModel;
    }

    @Override // com.samsung.android.app.welvavik.utils.WelvaVikClockProvider.ClockAttributeChangedCallback
    public final void onClockScaleChanged() {
        WelvaVikViewModel welvaVikViewModel = this.viewModel;
        // Orientation is read when the callback fires, so the scale matches the layout at that
        // moment rather than an earlier one.
        welvaVikViewModel.updateLockClockScale(welvaVikViewModel.isLandscape(), welvaVikViewModel.mIsMainDisplay);
    }

    @Override // com.samsung.android.app.welvavik.utils.WelvaVikClockProvider.ClockAttributeChangedCallback
    public final void onClockVisibilityChanged() {
        WelvaVikViewModel welvaVikViewModel = this.viewModel;
        welvaVikViewModel.updateClipLayoutVisibility(PageState.NONE);
    }
}
