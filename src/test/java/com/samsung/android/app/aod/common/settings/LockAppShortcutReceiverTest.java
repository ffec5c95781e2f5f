/*
 * Sends broadcasts to the app's own package and reads the lock_application_shortcut system setting
 * that the receiver writes. The value holds a left entry and then a right entry. Each entry is a 0
 * or 1 flag and a package/activity component, with ';' between all parts. When nothing is stored,
 * a dialer change writes the dialer on the left and the camera on the right. A carrier dialer
 * stored on the left is replaced by the default dialer while the right entry stays. Boot leaves an
 * unset value unset.
 */
package com.samsung.android.app.aod.common.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockAppShortcutReceiverTest {

    private static final String DIALER = "com.samsung.android.dialer/com.samsung.android.dialer.DialtactsActivity";
    private static final String CAMERA = "com.sec.android.app.camera/com.sec.android.app.camera.Camera";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test runs with the device marked as voice-capable.
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setVoiceCapable(true);
    }

    private void send(String action) {
        // The extra names the package that became the default dialer.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", "com.samsung.android.dialer"));
        // Idling delivers the broadcast before the setting is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dialerChangeWritesTheDefaultShortcutsWithTheDialerOnTheLeft() {
        send("android.telecom.action.DEFAULT_DIALER_CHANGED");
        assertEquals("1;" + DIALER + ";1;" + CAMERA,
                Settings.System.getString(app.getContentResolver(), "lock_application_shortcut"));
    }

    @Test
    public void dialerChangeMovesTheCarrierDialerBackToTheDialer() {
        // A carrier's dialer component stored as the left shortcut, with a right entry whose flag
        // is 0.
        String carrier = "com.skt.prod.dialer/com.skt.prod.dialer.activities.main.MainActivity";
        Settings.System.putString(app.getContentResolver(), "lock_application_shortcut", "1;" + carrier + ";0;x/y");
        send("android.telecom.action.DEFAULT_DIALER_CHANGED");
        assertEquals("1;" + DIALER + ";0;x/y",
                Settings.System.getString(app.getContentResolver(), "lock_application_shortcut"));
    }

    @Test
    public void bootLeavesAnUnsetSettingAlone() {
        send("android.intent.action.BOOT_COMPLETED");
        assertNull(Settings.System.getString(app.getContentResolver(), "lock_application_shortcut"));
    }
}
