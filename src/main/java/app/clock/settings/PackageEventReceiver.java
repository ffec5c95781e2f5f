/*
 * Broadcast receiver whose handling is fixed by the type passed at construction. Type 0 reads the
 * package name from the intent's data uri and finishes the settings activity when it equals one of
 * two package names. Any other type handles the remote views update action by refreshing the
 * activity's settings changer layout, and refreshing the clock preview first for group 4 clocks.
 */
package app.clock.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.ClockLog;
import app.util.LogLevel;
import util.StringUtils;

public final class PackageEventReceiver extends BroadcastReceiver {
    public final int type;
    public final ClockStyleSettingActivity activity;

    public PackageEventReceiver(ClockStyleSettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                Uri data = intent.getData();
                // The scheme-specific part turns "package:com.example" into "com.example"; an
                // intent without data gives an empty string, which matches neither name.
                String pkg = data != null ? data.getEncodedSchemeSpecificPart() : "";
                if (TextUtils.equals(pkg, "com.samsung.android.app.clockface") || TextUtils.equals(pkg, "com.bitstrips.imoji")) {
                    ClockLog.logWithLevel("ClockPackSettingActivity", StringUtils.newBuilder("Package = ", pkg, ", ACTION = ").append(intent.getAction()).toString(), LogLevel.IMPORTANT);
                    this.activity.finish();
                }
                return;
            default:
                // The null intent check exists only in this branch.
                if (intent == null) {
                    ClockLog.logWithLevel("ClockPackSettingActivity", "RemoteViewReceiver intent is null", LogLevel.IMPORTANT);
                    return;
                }
                String action = intent.getAction();
                ClockLog.logWithLevel("ClockPackSettingActivity", StringUtils.concat("RemoteViewReceiver action = ", action), LogLevel.IMPORTANT);
                if (TextUtils.equals(action, "com.samsung.android.app.aodservice.common.REMOTEVIEWS_UPDATE")) {
                    ClockStyleSettingActivity clockStyleSettingActivity = this.activity;
                    // Only group 4 clocks rebuild their preview; every matching broadcast still
                    // refreshes the settings changer layout.
                    if (clockStyleSettingActivity.clockInfo.getClockGroup() == 4) {
                        clockStyleSettingActivity.updateClockStylePreview(false);
                    }
                    clockStyleSettingActivity.updateSettingsChangerLayout();
                }
                return;
        }
    }
}
