/*
 * Runs the backup receiver's backup and restore broadcasts from start to finish. The request
 * helper checks that exactly one receiver is registered for the action, sends the broadcast, waits
 * for the receiver's worker thread, and returns the last response broadcast. The test backs up
 * into a temporary folder, then stores a different available lock clock type. It then restores and
 * expects the original type back.
 */
package com.samsung.android.app.clockpack.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import app.clock.widget.ClockInfoManager;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import velmeria.LockScreenSettingData;

@RunWith(RobolectricTestRunner.class)
public class ClockPackBackupRestoreReceiverTest {

    /**
     * Request actions are PREFIX plus a name; the matching response action has REQUEST replaced by
     * RESPONSE.
     */
    private static final String PREFIX = "com.samsung.android.intent.action.";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Intent request(Application app, String action, String savePath) throws Exception {
        Intent intent = new Intent(PREFIX + action)
                .putExtra("SAVE_PATH", savePath)
                .putExtra("SESSION_KEY", "k")
                .putExtra("SECURITY_LEVEL", 0)
                .putExtra("SOURCE", "test");
        ShadowApplication shadowApp = shadowOf(app);
        List<BroadcastReceiver> receivers = shadowApp.getReceiversForIntent(intent);
        // Exactly one receiver must match, so the cast and the thread lookup refer to the receiver
        // that handles the request.
        assertEquals(1, receivers.size());
        ClockPackBackupRestoreReceiver receiver = (ClockPackBackupRestoreReceiver) receivers.get(0);
        app.sendBroadcast(intent);
        // The first idle delivers the broadcast; the thread field is read only after this, once
        // onReceive has run.
        shadowOf(Looper.getMainLooper()).idle();
        Thread task = action.contains("BACKUP") ? receiver.backupThread : receiver.restoreThread;
        // Waits up to 10 s; on a timeout the test goes on and may find no response.
        task.join(10000);
        // A second idle delivers anything the worker posted, such as the response broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        Intent response = null;
        // Loops over every broadcast sent so far and keeps the last one with the response action.
        for (Intent sent : shadowApp.getBroadcastIntents()) {
            if (sent.getAction().equals(PREFIX + action.replace("REQUEST", "RESPONSE"))) {
                response = sent;
            }
        }
        return response;
    }

    @Test
    public void backupWritesTheEncryptedFileAndARestoreBringsTheLockClockTypeBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permissions the receiver lists as required, so the request is not refused.
        shadowOf(app).grantPermissions(ClockPackBackupRestoreReceiver.REQUIRED_PERMISSIONS);
        String savePath = tmp.getRoot().getAbsolutePath();
        LockScreenSettingData stored = new LockScreenSettingData(app);
        stored.loadData();
        int saved = (Integer) stored.selectedClockType.get();

        Intent backup = request(app, "REQUEST_BACKUP_EDGESCREEN_AOD_SETTING", savePath);
        // The backup must write a non-empty encrypted file, and RESULT 0 is treated as success.
        assertTrue(new File(savePath, "pref_setting_backup_value_encrypt.xml").length() > 0);
        assertEquals(0, backup.getIntExtra("RESULT", -1));

        ClockInfoManager manager = ClockInfoManager.getInstance(app);
        int other = -1;
        // Finds the first lock-screen clock that differs from the saved one and is available, so
        // the restore has a visible change to undo.
        for (Object o : manager.getClockInfoList(Category.LOCK_SCREEN)) {
            int type = ((ClockInfo) o).getClockType();
            if (type != saved && manager.isClockAvailable(type, Category.LOCK_SCREEN)) {
                other = type;
                break;
            }
        }
        assertTrue("no other lock clock type available", other != -1);
        // Stores the other type, so only a working restore brings the saved type back.
        stored.selectedClockType.update(other).save();

        Intent restore = request(app, "REQUEST_RESTORE_EDGESCREEN_AOD_SETTING", savePath);
        assertEquals(0, restore.getIntExtra("RESULT", -1));
        LockScreenSettingData reloaded = new LockScreenSettingData(app);
        reloaded.loadData();
        assertEquals(saved, ((Integer) reloaded.selectedClockType.get()).intValue());
    }
}
