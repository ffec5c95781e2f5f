/*
 * Clock style settings for the camera cover category, built on SubScreenClockStyleSettingActivity.
 * onCreate records the cover's visible rectangle on API level S and later. onResume finishes the
 * activity unless the expected cover is attached, then sets the preview size from the cover
 * content width and height held in ClockPackUtils.
 */
package com.samsung.android.app.aod.setting;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;

import app.util.ClockPackUtils;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

public class CameraCoverClockStyleSettingActivity extends SubScreenClockStyleSettingActivity {

    /**
     * Null until the first onResume assigns it; getPreviewSize returns whatever is stored here.
     */
    public Point screenSize;
    public ScoverManager scoverManager;

    @Override
    public Point getPreviewSize() {
        return this.screenSize;
    }

    @Override
    public void setDefaultCategory() {
        this.category = Category.CAMERA_COVER;
    }

    @Override
    public void onCreate(Bundle bundle) {
        ScoverManager scoverManager = new ScoverManager(this);
        this.scoverManager = scoverManager;
        // On versions before S the visible cover rectangle is not updated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ScoverState coverState = scoverManager.getCoverState();
            if (coverState != null) {
                ClockPackUtils.updateVisibleCoverRect(this, coverState.getVisibleRect());
            }
        }
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        // Only stay open while a camera cover (type 17) is attached
        boolean z = false;
        try {
            ScoverManager scoverManager = this.scoverManager;
            if (scoverManager != null) {
                ScoverState coverState = scoverManager.getCoverState();
                if (coverState != null && coverState.attached && coverState.getType() == 17) {
                    z = true;
                }
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        // finish() does not return early, so the preview size and super.onResume are still set and
        // called afterwards.
        if (!z) {
            finish();
        }
        this.screenSize = new Point(ClockPackUtils.coverContentWidth, ClockPackUtils.coverContentHeight);
        super.onResume();
    }
}
