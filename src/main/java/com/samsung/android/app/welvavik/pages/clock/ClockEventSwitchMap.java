/*
 * Builds, once at class initialization, an int table indexed by WelvaVikEvent ordinal, so code can
 * branch on an event through plain numbered cases from 1 to 15.
 */
package com.samsung.android.app.welvavik.pages.clock;

import com.samsung.android.app.welvavik.WelvaVikEvent;

// Maps each event constant to its case index in the clock page's event switch.
public abstract class ClockEventSwitchMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; any constant not
     * assigned below keeps 0, which matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent = new int[WelvaVikEvent.values().length];

    static {
        // Each assignment sits in its own try so that a constant missing from the enum at run time
        // raises NoSuchFieldError only for that entry; the remaining entries are still filled.
        try {
            // Values are 1-based in listing order, e.g. COLOR_THEME_CHANGED maps to 1 and DEFAULT
            // to 15, independent of where each constant sits in the enum.
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.COLOR_THEME_CHANGED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.CLOCK_COLOR_CHANGED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.SHADOW_CHANGED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.WHITE_BG_CHANGED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.ADAPTIVE_COLOR_CHANGED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.DEVICE_PROVISIONED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.CLOCK_STYLE_CHANGED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.CLOCK_PACKAGE_CHANGED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.USER_CHANGED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.UI_MODE_CHANGED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.VISIBILITY_CHANGED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.CLOCK_SCALE_CHANGED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.REFRESH_CLOCK_RECT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.WEATHER_INFO_CHANGED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // DEFAULT gets its own case number like every other listed event instead of being left
            // at 0.
            $SwitchMap$com$samsung$android$app$welvavik$WelvaVikEvent[WelvaVikEvent.DEFAULT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
