package com.samsung.android.app.welvavik.common;

import android.content.Context;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.feature.FeatureFlags;

import aod.common.AodCommonSettingsUtils;
import app.util.ClockPackUtils;

/**
 * Small checks the lock-screen face widget shares.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Devices with a fixed clock area keep the clock in the alternate area. */
    public static boolean isAlternateClockArea() {
        return FeatureFlags.SUPPORT_FIXED_CLOCK_AREA;
    }

    /** Whether the roaming dual clock shows on the screen of the category. */
    public static boolean isClockRoaming(Context context, Category category) {
        if (category == Category.AOD) {
            return AodCommonSettingsUtils.isAodEnabled(context) && ClockPackUtils.isRoamingState(context);
        }
        return ClockPackUtils.isRoamingStateChecked(context);
    }
}
