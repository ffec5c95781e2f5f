/*
 * Builds, once at class initialization, a WidgetStyle-to-case-number table with its own numbering,
 * separate from ClockStyleSwitchMap: the slot at a style's ordinal holds 1 to 9 in the order
 * assigned below. CLEAR_COVER is the one style not assigned, so its slot stays 0. For example
 * STRIPE_COVER, ordinal 4, maps to 2 here but to 8 in the clock table.
 */
package com.samsung.android.uniform.widget.notification;

public abstract class CoverStyleSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle = new int[WidgetStyle.values().length];

    static {
        // Each entry catches its own NoSuchFieldError, so a missing constant leaves only that slot
        // at 0 while the remaining entries are still filled.
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.WINNER_SUB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.STRIPE_COVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.STRIPE_COVER_AOD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.MINI_COVER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.MINI_COVER_AOD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.SUB_UI.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.NORMAL_CLOCK_HIGH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.NORMAL_CLOCK_LOW.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.TOP_SUB_LANDSCAPE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
