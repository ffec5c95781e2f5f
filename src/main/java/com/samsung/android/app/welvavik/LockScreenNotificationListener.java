/*
 * Reacts to the secure setting for showing notifications on the keyguard. When that setting is
 * off, the view model's expand state is forced to expanded with setExpandState(true, 0). Other
 * URIs, and the setting turning on, have no effect.
 */
package com.samsung.android.app.welvavik;

import android.net.Uri;
import android.provider.Settings;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.utils.FaceLog;

public final class LockScreenNotificationListener implements SettingsHelper.OnChangedCallback {
    public final WelvaVikViewModel viewModel;

    public LockScreenNotificationListener(WelvaVikViewModel welvaVikViewModel) {
        this.viewModel = welvaVikViewModel;
    }

    @Override // com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper.OnChangedCallback
    public final void onChanged(Uri uri) {
        // Compares against the URI built from the setting name, so changes to any other observed
        // setting fall through with nothing done.
        if (uri.equals(Settings.Secure.getUriFor("lock_screen_show_notifications_on_keyguard"))) {
            WelvaVikViewModel welvaVikViewModel = this.viewModel;
            FaceLog.debug("WelvaVikViewModel", "isShowNotificationOnLockScreen = " + welvaVikViewModel.mSettingsHelper.isShowNotificationOnLockScreen());
            if (welvaVikViewModel.mSettingsHelper.isShowNotificationOnLockScreen()) {
                return;
            }
            welvaVikViewModel.setExpandState(true, 0);
        }
    }
}
