/*
 * Backs up the selected lock-screen clock type. It prepares the cipher with the session key,
 * writes the value into a plain preferences file under savePath, encrypts that file into a second
 * one and reports the outcome by broadcast. Success is marked only after encryption returns; any
 * exception is printed, and the broadcast then reports failure.
 */
package androidx.fragment.app;

import android.content.Context;

import app.util.ClockLog;
import app.util.LogLevel;

import velmeria.LockScreenSettingData;

import com.bumptech.glide.c_2;
import com.samsung.android.app.clockpack.backup.ClockPackBackupRestoreReceiver;

import java.io.File;
import java.io.FileWriter;

/**
 * Backup task of ClockPackBackupRestoreReceiver: writes the settings that RestoreTask reads back
 * (LOCK_SELECTED_CLOCK_TYPE) as a preferences XML, encrypts it with the session key into
 * savePath/pref_setting_backup_value_encrypt.xml and sends the backup response.
 */
public final class BackupTask implements Runnable {
    public final ClockPackBackupRestoreReceiver receiver;
    public final String savePath;
    public final String requester;
    public final String sessionKey;
    public final String exportSessionTime;
    public final int securityLevel;

    public BackupTask(ClockPackBackupRestoreReceiver receiver, String savePath, String requester, String sessionKey,
                String exportSessionTime, int securityLevel) {
        this.receiver = receiver;
        this.savePath = savePath;
        this.requester = requester;
        this.sessionKey = sessionKey;
        this.exportSessionTime = exportSessionTime;
        this.securityLevel = securityLevel;
    }

    @Override
    public final void run() {
        ClockPackBackupRestoreReceiver receiver = this.receiver;
        Context context = receiver.context;
        // Both the local status and the receiver's status start at 1 and change to 0 only after
        // encryption, so a failure at any step leaves them at 1.
        int status = 1;
        receiver.status = 1;
        File plainFile = new File(savePath + "/pref_setting_backup_value.xml");
        try {
            c_2.initCipher(sessionKey);
            Object clockType = new LockScreenSettingData(context).selectedClockType.getValue();
            // try-with-resources closes the writer before encryption reads the file, so the whole
            // XML is written out first.
            try (FileWriter writer = new FileWriter(plainFile)) {
                writer.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                        + "    <int name=\"LOCK_SELECTED_CLOCK_TYPE\" value=\"" + clockType + "\" />\n</map>\n");
            }
            c_2.encryptBackupFile(plainFile, savePath + "/pref_setting_backup_value_encrypt.xml", securityLevel);
            status = 0;
            receiver.status = 0;
            ClockLog.log("ClockPackBackupRestoreReceiver", "backup done, lockClockType : " + clockType, LogLevel.IMPORTANT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The plain copy is deleted on success and failure alike; if it was never created,
            // delete just returns false.
            plainFile.delete();
            receiver.sendResultBroadcast("com.samsung.android.intent.action.RESPONSE_BACKUP_EDGESCREEN_AOD_SETTING",
                    savePath, receiver.status, status, requester, exportSessionTime);
        }
    }
}
