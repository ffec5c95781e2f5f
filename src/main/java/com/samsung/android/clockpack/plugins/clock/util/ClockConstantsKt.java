package com.samsung.android.clockpack.plugins.clock.util;

/**
 * Holds string keys for clock frame, notification color and informative module features. The
 * public constructor adds no behavior, since every member is a static constant.
 */
public final class ClockConstantsKt {
    public ClockConstantsKt() {}

    public static final String AOD_CLOCK_FRAME_FEATURE = "aod_clock_frame_feature";
    public static final String AOD_NOTIFICATION_COLOR_FEATURE = "aod_notification_color_feature";
    public static final String AOD_CLOCK_INFORMATIVE_MODULE_FEATURE = "aod_clock_informative_module_feature";
}
