/*
 * Holds AOD debug switches, each read once from system properties when the class is first
 * initialized, so later property changes are not seen here. On a non-debug build every boolean is
 * false and every int is 0.
 */
package com.samsung.android.uniform.feature;

import android.os.SemSystemProperties;

import app.util.BuildUtils;

public abstract class AodDebugFlags {

    public static final boolean landscapeMode;

    public static final int coverRemoteViewLocation;

    public static final boolean displayLocale;
    public static final boolean edgePosition;
    public static final boolean roaming;
    public static final boolean debugHourMin;

    public static final boolean welvaVikTransitionTest;
    public static final boolean complicationWidget;

    public static final boolean enabled;

    public static final int tickInterval;
    public static final boolean allowClockProvider;

    static {
        // Debug properties are only read on debug builds; otherwise the defaults apply.
        boolean debug = BuildUtils.isDebugBuild;

        // Zero is both the release value and the default when the property is unset.
        tickInterval = debug ? SemSystemProperties.getInt("debug.aod.tick_interval", 0) : 0;

        if (debug) SemSystemProperties.getInt("debug.aod.start_delayed", 0);
        if (debug) SemSystemProperties.getBoolean("debug.aod.layout", false);
        if (debug) SemSystemProperties.getInt("debug.aod.delay_live_clock_time", -1);
        if (debug) SemSystemProperties.getInt("debug.aod.tsp_rect", 0);
        // True only when the property is exactly 1; a value of 2 or -1 leaves it false.
        edgePosition = debug && SemSystemProperties.getInt("debug.aod.edge_position", 0) == 1;
        // Because && short-circuits, the property is not read at all on a release build, and the
        // flag is false.
        allowClockProvider = debug && SemSystemProperties.getBoolean("debug.allow_clock_provider", false);
        roaming = debug && SemSystemProperties.getBoolean("debug.aod.roaming", false);
        if (debug) SemSystemProperties.getBoolean("debug.aod.disable_sensor_scenario", false);
        displayLocale = debug && SemSystemProperties.getBoolean("debug.aod.display_locale", false);
        if (debug) SemSystemProperties.getBoolean("persist.debug_aod_taptoshow", false);
        if (debug) SemSystemProperties.getBoolean("debug.aod.automation_testing", false);
        if (debug) SemSystemProperties.getInt("debug.aod.live_clock.selfmove_internal", 0);

        landscapeMode = debug && SemSystemProperties.getBoolean("debug.aod.landscape_mode", false);
        // Kept as the raw property integer, with 0 for release builds or an unset property.
        coverRemoteViewLocation = debug ? SemSystemProperties.getInt("debug.aod.cover_remoteview_location", 0) : 0;

        debugHourMin = debug && SemSystemProperties.getBoolean("debug.aod.debug_hourmin", false);

        if (debug) SemSystemProperties.getBoolean("debug.subscreen_activity_on_main", false);
        if (debug) SemSystemProperties.getBoolean("debug.aod.overlay_on_window", false);
        // Taken from the build type alone, not from any property.
        enabled = debug;
        if (debug) SemSystemProperties.getBoolean("debug.camera_cover_on_side_cover", false);
        // Like the other boolean flags, it needs both a debug build and the property set to true.
        welvaVikTransitionTest = debug && SemSystemProperties.getBoolean("debug.aod.face_widget_transition_test", false);
        complicationWidget = debug && SemSystemProperties.getBoolean("debug.aod.complication_widget", false);
    }
}
