/*
 * One callback class serves two settings observers, chosen by kind. Kind 0 watches the music panel
 * transparency and recolors the page unless the music widget is showing. Any other kind watches
 * the minimizing-notification system setting and posts its current value to colorLiveData. URIs
 * that match neither are ignored.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

public final class MusicSettingsChangedCallback implements SettingsHelper.OnChangedCallback {

    public final int kind;
    public final WelvaVikMusicViewModel model;

    public MusicSettingsChangedCallback(WelvaVikMusicViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void onChanged(Uri uri) {
        // Any kind other than 0, for example 1, takes the notification-setting path below.
        if (kind == 0) {
            final WelvaVikMusicViewModel viewModel = model;
            String[] ignored = WelvaVikMusicViewModel.ignoredPackages;
            if (uri.equals(WelvaVikMusicViewModel.musicTransparencyUri)) {
                Log.d("WelvaVikMusicViewModel", "SettingsHelper.OnChangedCallback music panel transparency changed");
                // While the widget is showing the recolor is skipped entirely, not deferred here.
                if (viewModel.isMusicWidgetShowing()) {
                    Log.d("WelvaVikMusicViewModel", "SettingsHelper isMusicWidgetShowing");
                    return;
                } else {
                    viewModel.updateMusicPageColor(false);
                    return;
                }
            }
            return;
        }
        final WelvaVikMusicViewModel viewModel2 = model;
        String[] packages = WelvaVikMusicViewModel.ignoredPackages;
        // The URI is compared with equals, so only that exact system setting URI triggers the
        // post; postValue lets this run off the main thread.
        if (uri.equals(Settings.System.getUriFor("lockscreen_minimizing_notification"))) {
            Log.d("WelvaVikMusicViewModel", "NIO settings changed");
            Boolean settings = viewModel2.settingsHelper.isMinimizingNotificationEnabled();
            viewModel2.colorLiveData.postValue(settings);
        }
    }
}
