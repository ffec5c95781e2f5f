/*
 * Checks that starting the application repairs stored lock-screen settings. A clock version of -1
 * and an unlisted clock type 987654 are saved, earlier notifications are cleared, and onCreate
 * runs again. Afterwards the version must read 300000, the type must be the lock-screen default,
 * and the lock clock-type URI must have been notified.
 */
package com.samsung.android.app.aodservice.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.clock.widget.ClockInfoManager;

import com.samsung.android.clockpack.plugins.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import velmeria.LockScreenSettingData;

@RunWith(RobolectricTestRunner.class)
public class AODApplicationTest {

    @Test
    public void startStoresTheCurrentClockVersionAndTheDefaultClockForAnUnknownType() {
        // Robolectric has already called onCreate for the test application; calling it again runs
        // the start logic on the values seeded below.
        AODApplication app = (AODApplication) RuntimeEnvironment.getApplication();
        LockScreenSettingData stored = new LockScreenSettingData(app);
        stored.loadData();
        stored.clockVersion.set(-1).saveData();
        stored.selectedClockType.set(987654).saveData();
        // Cleared so that only notifications made by onCreate are counted.
        Shadows.shadowOf(app.getContentResolver()).getNotifiedUris().clear();

        app.onCreate();

        LockScreenSettingData after = new LockScreenSettingData(app);
        after.loadData();
        assertEquals(300000, after.clockVersion.get());
        assertEquals(ClockInfoManager.getInstance(app).getDefaultClockType(Category.LOCK_SCREEN),
                after.selectedClockType.get());
        boolean notified = false;
        for (ShadowContentResolver.NotifiedUri n : Shadows.shadowOf(app.getContentResolver()).getNotifiedUris()) {
            // |= keeps the flag true once any notified URI matches.
            notified |= n.uri.equals(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type"));
        }
        assertTrue(notified);
    }
}
