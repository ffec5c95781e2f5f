/*
 * Settings-change callback for the clock page: kind 0 records why the clock must be rebuilt and
 * rebuilds it, while other kinds only re-apply the scale mode.
 */
package com.samsung.android.app.welvavik.pages.clock;

import android.net.Uri;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

public final class ClockSettingsCallback implements SettingsHelper.OnChangedCallback {
    public final int kind;
    public final WelvaVikClockPage page;

    public ClockSettingsCallback(WelvaVikClockPage welvaVikClockPage, int kind) {
        this.kind = kind;
        this.page = welvaVikClockPage;
    }

    @Override // com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper.OnChangedCallback
    public final void onChanged(Uri uri) {
        int i = this.kind;
        WelvaVikClockPage welvaVikClockPage = this.page;
        switch (i) {
            case 0:
                Uri[] uriArr = WelvaVikClockPage.CLOCK_SETTINGS_URIS;
                // Changes to entries 2, 3 or 4 of CLOCK_SETTINGS_URIS are tagged defaultClock and
                // every other URI dualclock; the array needs at least five entries and uri must
                // not be null.
                welvaVikClockPage.updateReason = (uri.equals(uriArr[3]) || uri.equals(uriArr[2]) || uri.equals(uriArr[4])) ? "defaultClock" : "dualclock";
                welvaVikClockPage.updateContentsView();
                return;
            default:
                welvaVikClockPage.updateScaleMode(welvaVikClockPage.clockView, welvaVikClockPage.pageState);
                return;
        }
    }
}
