/*
 * Sends the theme-apply-start broadcast to this app's own package with a theme package name and
 * the user-apply flag, then idles the main looper so the receiver handles it. Both lock-screen
 * theme-clock settings must then hold the theme's package.
 */
package com.samsung.android.app.clockpack.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import velmeria.LockScreenSettingData;

@RunWith(RobolectricTestRunner.class)
public class ClockPackBroadcastReceiverTest {

    @Test
    public void themeApplyStoresThePackageAsMainAndRestorePending() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.samsung.android.theme.themecenter.THEME_APPLY_START")
                .setPackage(app.getPackageName())
                .putExtra("packageName", "com.example.theme")
                .putExtra("isUserApply", true));
        ShadowLooper.idleMainLooper();
        // Both values are reloaded before they are read, so the check sees what the receiver
        // stored.
        LockScreenSettingData data = new LockScreenSettingData(app);
        data.lockThemeClockPackage.reload();
        data.lockThemeClockPackageSettings.reload();
        assertEquals("com.example.theme", data.lockThemeClockPackage.getValue());
        assertEquals("com.example.theme", data.lockThemeClockPackageSettings.getValue());
    }
}
