/*
 * Ten widget display styles; ClockStyleSwitchMap and CoverStyleSwitchMap each index their table by
 * these constants' ordinals.
 */
package com.samsung.android.uniform.widget.notification;

public enum WidgetStyle {
            NORMAL_CLOCK_HIGH,
            NORMAL_CLOCK_LOW,
            WINNER_SUB,
            CLEAR_COVER,
            STRIPE_COVER,
            STRIPE_COVER_AOD,
            SUB_UI,
            MINI_COVER,
            MINI_COVER_AOD,
            TOP_SUB_LANDSCAPE;

            WidgetStyle() {
            }
        }
