package com.samsung.android.app.welvavik;

/**
 * Defines the types of events that can trigger an update in the WelvaVik UI.
 */
public enum WelvaVikEvent {
    DEFAULT,
    ON_TIME_TICK,
    CLOCK_PACKAGE_CHANGED,
    CLOCK_STYLE_CHANGED,
    CLOCK_COLOR_CHANGED,
    CLOCK_SCALE_CHANGED,
    RTL_CHANGED,
    VISIBILITY_CHANGED,
    WHITE_BG_CHANGED,
    SHADOW_CHANGED,
    ADAPTIVE_COLOR_CHANGED,
    COLOR_THEME_CHANGED,
    /**
     * Sent to the pages when night mode flips in SecKeyguardStatusView.onConfigurationChanged.
     */
    UI_MODE_CHANGED,
    USER_CHANGED,
    DEVICE_PROVISIONED,
    REFRESH_CLOCK_RECT,
    WEATHER_INFO_CHANGED
}
