/*
 * Forwards a settings-change notification to one of eight static handlers on
 * WelvaVikClockProvider, so one callback class can be registered once for each watched setting.
 * The index given at construction picks the handler, and the changed Uri is passed through
 * unchanged.
 */
package com.samsung.android.app.welvavik.utils;

import android.net.Uri;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

/**
 * One callback class serves eight settings. The index picks which WelvaVikClockProvider handler
 * receives the changed URI.
 */
public final class ClockProviderSettingsCallback implements SettingsHelper.OnChangedCallback {
    
    public final WelvaVikClockProvider clockProvider;
    /**
     * Values 0 through 6 each select their own handler. Any other value, including 7, negatives or
     * larger numbers, falls to the visibility handler in the default branch.
     */
    public final int index;

    public ClockProviderSettingsCallback(WelvaVikClockProvider welvaVikClockProvider, int index) {
        this.index = index;
        this.clockProvider = welvaVikClockProvider;
    }

    @Override // com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper.OnChangedCallback
    public final void onChanged(Uri uri) {
        // Both fields are final, so the same provider and handler are used on every onChanged call
        // for the life of this callback.
        int i = this.index;
        WelvaVikClockProvider welvaVikClockProvider = this.clockProvider;
        switch (i) {
            case 0:
                WelvaVikClockProvider.callClockTypeSettingChanged(welvaVikClockProvider, uri);
                break;
            case 1:
                WelvaVikClockProvider.callClockTypeForceRefresh(welvaVikClockProvider, uri);
                break;
            case 2:
                WelvaVikClockProvider.callThemeClockPackageChanged(welvaVikClockProvider, uri);
                break;
            case 3:
                WelvaVikClockProvider.callPaletteInfoChanged(welvaVikClockProvider, uri);
                break;
            case 4:
                WelvaVikClockProvider.callAodClockTypeChanged(welvaVikClockProvider, uri);
                break;
            case 5:
                WelvaVikClockProvider.callClockScaleSettingChanged(welvaVikClockProvider, uri);
                break;
            case 6:
                WelvaVikClockProvider.callClockFontSettingChanged(welvaVikClockProvider, uri);
                break;
            // The default branch covers index 7 and every out-of-range index, so a bad index still
            // calls a handler and does not throw.
            default:
                WelvaVikClockProvider.callClockVisibilitySettingChanged(welvaVikClockProvider, uri);
                break;
        }
    }
}
