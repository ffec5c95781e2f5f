/*
 * Reads AOD debug system properties once, in the static initializer, into public constants. Every
 * read is gated on BuildUtils.isDebugBuild, so on a non-debug build each boolean is false and each
 * int is 0 without any property being queried. Boolean flags come straight from boolean
 * properties, except isEdgePosition, which is derived from an int property.
 * USE_ALTERNATE_THEME_CLOCK depends on textual order: its initializer runs after the static block,
 * so isDebugEnabled is already assigned when it is read.
 */
package com.samsung.android.uniform.feature;

import android.os.SemSystemProperties;

import app.util.BuildUtils;

public abstract class AodDebugProperties {
    public static final boolean isEdgePosition;
    public static final boolean isClockProviderAllowed;
    public static final boolean isDebugEnabled;
    public static final boolean isDebugHourMin;
    public static final boolean isDisplayLocale;
    public static final boolean isLandscapeMode;
    public static final boolean isRoaming;
    public static final int tickInterval;
    public static final int coverRemoteViewLocation;
    public static final boolean isWelvaVikTransitionTest;

    static {
        boolean debug = BuildUtils.isDebugBuild;
        // Yields 0 both on release builds and when the property is unset on a debug build.
        tickInterval = (debug ? SemSystemProperties.getInt("debug.aod.tick_interval", 0) : 0);
        if (debug) {
            SemSystemProperties.getInt("debug.aod.start_delayed", 0);
        }
        if (debug) {
            SemSystemProperties.getBoolean("debug.aod.layout", false);
        }
        if (debug) {
            SemSystemProperties.getInt("debug.aod.delay_live_clock_time", -1);
        }
        if (debug) {
            SemSystemProperties.getInt("debug.aod.tsp_rect", 0);
        }
        // edge_position is read as an int, and only the exact value 1 turns the flag on. For
        // example, 2 or -1 leave isEdgePosition false.
        isEdgePosition = (debug && SemSystemProperties.getInt("debug.aod.edge_position", 0) == 1);
        isClockProviderAllowed = (debug && SemSystemProperties.getBoolean("debug.allow_clock_provider", false));
        isRoaming = (debug && SemSystemProperties.getBoolean("debug.aod.roaming", false));
        if (debug) {
            SemSystemProperties.getBoolean("debug.aod.disable_sensor_scenario", false);
        }
        isDisplayLocale = (debug && SemSystemProperties.getBoolean("debug.aod.display_locale", false));
        if (debug) {
            SemSystemProperties.getBoolean("persist.debug_aod_taptoshow", false);
        }
        if (debug) {
            SemSystemProperties.getBoolean("debug.aod.automation_testing", false);
        }
        if (debug) {
            SemSystemProperties.getInt("debug.aod.live_clock.selfmove_internal", 0);
        }
        isLandscapeMode = (debug && SemSystemProperties.getBoolean("debug.aod.landscape_mode", false));
        // Passes the raw int through unchanged, defaulting to 0.
        coverRemoteViewLocation = (debug ? SemSystemProperties.getInt("debug.aod.cover_remoteview_location", 0) : 0);
        isDebugHourMin = (debug && SemSystemProperties.getBoolean("debug.aod.debug_hourmin", false));
        if (debug) {
            SemSystemProperties.getBoolean("debug.subscreen_activity_on_main", false);
        }
        if (debug) {
            SemSystemProperties.getBoolean("debug.aod.overlay_on_window", false);
        }
        // Mirrors the build flag itself rather than any property, so it is true on every debug
        // build.
        isDebugEnabled = debug;
        if (debug) {
            SemSystemProperties.getBoolean("debug.camera_cover_on_side_cover", false);
        }
        // Set from the debug.aod.face_widget_transition_test property.
        isWelvaVikTransitionTest = (debug && SemSystemProperties.getBoolean("debug.aod.face_widget_transition_test", false));
    }

    /** Debug builds may pick the alternate theme clock ids (debug.aod.alternate_theme_clock). */
    public static final boolean USE_ALTERNATE_THEME_CLOCK = isDebugEnabled && SemSystemProperties.getBoolean("debug.aod.alternate_theme_clock", false);
}
