/*
 * Handles the sticker-center process-complete broadcast when its extra type is TypeD2. It turns
 * the numeric process code into a PackageAction, and only for an uninstall does it log the package
 * name and pass the action and name to the shared AvatarDataManager instance.
 */
package com.samsung.android.app.aod.setting.ar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.avatar.AvatarDataManager;
import app.avatar.PackageAction;

import app.util.ClockLog;
import app.util.LogLevel;

public class ARBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String stringExtra = intent.getStringExtra("extra_type");
        // The string constants are on the left of equals, so a null action or a missing extra_type
        // just fails the match.
        if ("samsung.stickercenter.intent.PROCESS_COMPLETE".equals(action) && "TypeD2".equals(stringExtra)) {
            int intExtra = intent.getIntExtra("extra_process_no", -1);
            // Codes map as 1 to INSTALL, 2 to UNINSTALL and 3 to UPDATE. Any other value,
            // including the -1 default when the extra is absent, becomes NONE. For example,
            // extra_process_no 2 yields UNINSTALL and passes the check below.
            PackageAction packageAction = intExtra != 1 ? intExtra != 2 ? intExtra != 3 ? PackageAction.NONE : PackageAction.UPDATE : PackageAction.UNINSTALL : PackageAction.INSTALL;
            if (PackageAction.UNINSTALL.equals(packageAction)) {
                String stringExtra2 = intent.getStringExtra("extra_package_name");
                ClockLog.logWithLevel("ARBroadcastReceiver", "onReceive: processState = " + packageAction + ", packageName = " + stringExtra2, LogLevel.IMPORTANT);
                AvatarDataManager.getInstance(context).updateAvatarDataList(packageAction, stringExtra2);
            }
        }
    }
}
