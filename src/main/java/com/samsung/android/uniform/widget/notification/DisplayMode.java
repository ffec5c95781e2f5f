/*
 * Two display modes, NOTIFICATION and EXPAND, with no further state.
 */
package com.samsung.android.uniform.widget.notification;

public enum DisplayMode {
    NOTIFICATION,
    EXPAND;

    DisplayMode() {
    }
}
