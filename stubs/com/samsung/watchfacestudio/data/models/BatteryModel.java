// Stand-in for the watch-face studio runtime this app bundles (absent here): the battery values a face shows, from
// BATTERY_CHANGED.
package com.samsung.watchfacestudio.data.models;

import android.content.Intent;
import android.os.BatteryManager;

public class BatteryModel {
    public int percent = -1;
    public boolean charging;

    /** Takes the level (as a percentage of scale) and the charging state from the broadcast. */
    public void onBatteryChanged(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        percent = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
