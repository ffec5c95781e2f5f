package com.samsung.android.app.welvavik.common;

import android.content.Context;
import android.view.View;

import com.samsung.android.widget.SemLockPatternUtils;

import sem.SemUserHandle;

/**
 * Device state the face-widget views ask about.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * False when the lock screen is set to None, so there is no keyguard to show icons on.
     */
    public static boolean isLockSettingEnabled(Context context) {
        return !new SemLockPatternUtils(context).isLockScreenDisabled(SemUserHandle.semGetMyUserId());
    }
}
