/*
 * Runs one restore request: it passes the stored settings JSON and the user and request ids to
 * c_2, loads the returned file into the receiver, and always answers with a result broadcast. When
 * loading succeeded and the receiver's settings map holds entries, it also restores the lock
 * screen clock type. It falls back to the category's default clock when the saved type is missing,
 * cannot be parsed or is not available, then notifies the lock content provider.
 */
package app.backup;

import android.content.Context;
import android.text.TextUtils;

import app.clock.widget.ClockInfoManager;
import app.util.ClockLog;
import app.util.LogLevel;

import velmeria.LockScreenSettingData;

import com.bumptech.glide.c_2;
import com.samsung.android.app.clockpack.backup.ClockPackBackupRestoreReceiver;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class RestoreTask implements Runnable {
    public final ClockPackBackupRestoreReceiver receiver;
    public final String requestId;
    public final String settingType;
    public final String settingsJson;
    public final int userId;

    public RestoreTask(ClockPackBackupRestoreReceiver receiver, String requestId, String settingType, String settingsJson, int userId) {
        this.receiver = receiver;
        this.requestId = requestId;
        this.settingType = settingType;
        this.settingsJson = settingsJson;
        this.userId = userId;
    }

    @Override
    public final void run() {
        ClockPackBackupRestoreReceiver receiver = this.receiver;
        String str = this.requestId;
        String type = this.settingType;
        String sAppData = this.settingsJson;
        int currentUserId = this.userId;
        // 1 is the failure code and 0 the success code. The local and the receiver's status both
        // start at failure, so a null file or any caught exception leaves 1 in place.
        int status = 1;
        receiver.status = 1;
        try {
            c_2.initCipher(sAppData);
            File restoreFile = c_2.decryptBackupFile(currentUserId, str);
            if (restoreFile != null) {
                receiver.loadSettingsFromXml(restoreFile);
                status = 0;
                receiver.status = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Because this sits in finally, the response goes out on every path, including
            // uncaught errors, and before the clock type below is saved.
            receiver.sendResultBroadcast("com.samsung.android.intent.action.RESPONSE_RESTORE_EDGESCREEN_AOD_SETTING", str, receiver.status, status, type, "");
        }
        if (status == 0) {
            Context context = receiver.context;
            HashMap aodRestoreMap = receiver.settingsMap;
            if (aodRestoreMap != null && !aodRestoreMap.isEmpty()) {
                ClockInfoManager instance = ClockInfoManager.getInstance(context);
                String str7 = (String) aodRestoreMap.get("LOCK_SELECTED_CLOCK_TYPE");
                int clockType;
                // An empty or missing value, or one like "abc" that fails to parse, ends as -1,
                // which then goes through the availability check below.
                if (!TextUtils.isEmpty(str7)) {
                    try {
                        clockType = Integer.parseInt(str7);
                    } catch (NumberFormatException e3) {
                        e3.printStackTrace();
                        clockType = -1;
                    }
                } else {
                    clockType = -1;
                }
                LockScreenSettingData aodSettingData = new LockScreenSettingData(context);
                Category category = Category.LOCK_SCREEN;
                ClockInfo defaultClock = instance.getDefaultClockInfo(category);
                // For example, a saved "7" keeps 7 only if isClockAvailable accepts it for
                // LOCK_SCREEN; otherwise the default clock's type is saved.
                Integer num = instance.isClockAvailable(clockType, category) ? Integer.valueOf(clockType)
                        : Integer.valueOf(defaultClock.getClockType());
                aodSettingData.selectedClockType.update(num).save();
                LockContentProvider.notifyLockClockTypeChange(context);
                // The log line shows the parsed value, so it can read -1 or an unavailable type
                // even when the default clock type was the one saved.
                String sb3 = "FromTo :  [Restored] lockClockType : " + clockType;
                ClockLog.logWithLevel("SMART_SWITCH", sb3, LogLevel.HIGH_IMPORTANT);
                if (TextUtils.isEmpty("SMART_SWITCH")) {
                    return;
                }
                ClockLog.tagMap.put("SMART_SWITCH", sb3);
                return;
            }
            ClockLog.logWithLevel("ClockPackBackupAndRestoreUtils", "restore map is empty", LogLevel.IMPORTANT);
        }
    }
}
