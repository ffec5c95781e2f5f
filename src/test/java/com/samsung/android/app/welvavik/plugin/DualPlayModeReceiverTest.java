/*
 * Checks that the dual-play broadcast from the Bluetooth stack sets the music view model's widget
 * data to true. The plug-in goes through the keyguard's start order up to the callback handoff,
 * without any container. A main-looper idle runs the work queued by that handoff. The broadcast is
 * then sent with "enable" set to true, and a second idle delivers it. The plug-in is released at
 * the end of the test body.
 */
package com.samsung.android.app.welvavik.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.android.systemui.keyguard.KeyguardStatusViewHost;

import app.database.tables.SharedHolder;
import app.database.tables.StorageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The lock-screen music page's dual-play receiver (DispatchReceiver kind 6), registered when the keyguard hands the plug-in its callback. */
@RunWith(RobolectricTestRunner.class)
public class DualPlayModeReceiverTest {
    @Test
    public void theBluetoothDualPlayBroadcastReachesTheMusicViewModel() {
        Application app = RuntimeEnvironment.getApplication();
        // As PluginKeyguardStatusViewImplTest: this test's own settings database, read directly (one process here).
        ((StorageAdapter) SharedHolder.sharedManager.target).close();
        SharedHolder.sharedManager.target = null;
        SharedHolder.sharedManager.initDbAdapter(app, true);
        Shadows.shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        PluginKeyguardStatusViewImpl plugin = Robolectric.buildService(PluginKeyguardStatusViewImpl.class).create().get();
        plugin.onCreate(app, new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        plugin.setPluginWelvaVikCallback(new KeyguardStatusViewHost(app));
        // Runs the main-thread work queued by the callback handoff, so it has finished before the
        // broadcast is sent.
        ShadowLooper.idleMainLooper();

        app.sendBroadcast(new Intent("com.samsung.bluetooth.a2dp.intent.action.DUAL_PLAY_MODE_ENABLED").putExtra("enable", true));
        // Robolectric delivers the broadcast on the main looper; this idle runs the receiver.
        ShadowLooper.idleMainLooper();
        // Comparing against Boolean.TRUE, rather than unboxing, turns a null value into a plain
        // assertion failure.
        assertEquals(Boolean.TRUE, plugin.mWelvaVikMusicViewModel.widgetData.getValue());
        plugin.onDestroy();
    }
}
