/*
 * Checks that a sticker-centre process-complete broadcast for a TypeD2 package with process number
 * 2 removes that package's entry from the avatar manager. The singleton is reset and the entry is
 * added by hand, so the test needs no provider data.
 */
package com.samsung.android.app.aod.setting.ar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import app.avatar.AvatarDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ARBroadcastReceiverTest {

    @Test
    public void uninstallCompleteRemovesTheAvatarEntry() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = "com.example.avatar.sticker";
        // Forces getInstance to build a new manager instead of reusing one from another test.
        AvatarDataManager.instance = null;
        AvatarDataManager manager = AvatarDataManager.getInstance(app);
        manager.avatarDataList.add(AvatarDataManager.createAvatarData(pkg));
        assertNotNull(manager.findAvatarData(pkg));

        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("samsung.stickercenter.intent.PROCESS_COMPLETE")
                .setPackage(app.getPackageName())
                .putExtra("extra_type", "TypeD2")
                .putExtra("extra_process_no", 2)
                .putExtra("extra_package_name", pkg));
        // Delivers the broadcast so the receiver runs before the entry is looked up.
        ShadowLooper.idleMainLooper();

        assertNull(manager.findAvatarData(pkg));
    }
}
