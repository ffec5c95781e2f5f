/*
 * Lists the reasons passed when views are refreshed. The trailing numbers are the ordinals, so
 * inserting or reordering constants shifts them. SecKeyguardStatusView passes UI_MODE_CHANGED when
 * night mode flips.
 */
package com.samsung.android.app.welvavik;

public enum WelvaVikEventType {

    DEFAULT, // 0

    ON_TIME_TICK, // 1

    CLOCK_PACKAGE_CHANGED, // 2

    CLOCK_STYLE_CHANGED, // 3

    CLOCK_COLOR_CHANGED, // 4

    CLOCK_SCALE_CHANGED, // 5

    RTL_CHANGED, // 6

    VISIBILITY_CHANGED, // 7

    WHITE_BG_CHANGED, // 8

    SHADOW_CHANGED, // 9

    ADAPTIVE_COLOR_CHANGED, // 10

    COLOR_THEME_CHANGED, // 11

    UI_MODE_CHANGED, // 12

    USER_CHANGED, // 13

    DEVICE_PROVISIONED, // 14

    REFRESH_CLOCK_RECT, // 15

    WEATHER_INFO_CHANGED, // 16

    DARK_AMOUNT_CHANGED, // 17

    ;

    WelvaVikEventType() {
    }
}
