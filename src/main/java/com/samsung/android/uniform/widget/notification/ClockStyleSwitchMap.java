/*
 * Builds, once at class initialization, a table that turns a WidgetStyle into a case number for an
 * int switch: the slot at a style's ordinal holds 1 to 9 in the order assigned below.
 * STRIPE_COVER_AOD is the one style not assigned, so its slot stays 0. For example WINNER_SUB,
 * ordinal 2, maps to 1, and CLEAR_COVER, ordinal 3, maps to 9.
 */
package com.samsung.android.uniform.widget.notification;

public abstract class ClockStyleSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle = new int[WidgetStyle.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one missing constant leaves
        // only that slot at 0 while the other assignments still run.
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.WINNER_SUB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.SUB_UI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.MINI_COVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.MINI_COVER_AOD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.NORMAL_CLOCK_HIGH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.NORMAL_CLOCK_LOW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.TOP_SUB_LANDSCAPE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.STRIPE_COVER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$uniform$widget$notification$WidgetStyle[WidgetStyle.CLEAR_COVER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
