/*
 * Stores a lock-screen clock type one above the default and sends the soft-reset broadcast to the
 * app's package. It then checks that reading the settings again gives the default clock type, and
 * that lockscreen_show_shortcut is 1. The default is taken from ClockInfoManager for the
 * LOCK_SCREEN category after the calendar and clock packages are installed.
 */
package com.samsung.android.app.aod.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import app.clock.widget.ClockInfoManager;

import com.samsung.android.clockpack.plugins.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import velmeria.LockScreenSettingData;

@RunWith(RobolectricTestRunner.class)
public class ClockPackResetReceiverTest {

    @Test
    public void softResetStoresTheDefaultLockClockTypeAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The calendar and clock apps that the default face widgets belong to ship on the device.
        install(app, "com.samsung.android.calendar");
        install(app, "com.sec.android.app.clockpackage");
        int defaultType = ClockInfoManager.getInstance(app).getDefaultClockInfo(Category.LOCK_SCREEN).getClockType();
        LockScreenSettingData stored = new LockScreenSettingData(app);
        // defaultType + 1 only has to differ from the default, so the reset has something to undo.
        stored.selectedClockType.set(defaultType + 1);
        stored.saveData();
        // A fresh instance re-reads the stored data, which confirms the save took effect before
        // the reset.
        assertNotEquals(defaultType, new LockScreenSettingData(app).selectedClockType.get());

        app.sendBroadcast(new Intent("com.samsung.intent.action.SETTINGS_SOFT_RESET").setPackage(app.getPackageName()));
        // Idling delivers the broadcast so the receiver has run before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(defaultType, new LockScreenSettingData(app).selectedClockType.get());
        // The fallback is 0, so a missing setting fails the check as well.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "lockscreen_show_shortcut", 0));
    }

    /**
     * Installs a package with only its name set on both PackageInfo and ApplicationInfo.
     */
    private static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }
}
