// Stand-in for the vendor platform's com.samsung.android.desktopmode.SemDesktopModeState, which stock Android
// lacks: the desktop-mode state, here always "off" on no external display.
package com.samsung.android.desktopmode;

public class SemDesktopModeState {
    /** The desktop-mode state; 4 means enabled. */
    public int enabled;
    private int displayType;

    public int getDisplayType() {
        return displayType;
    }
}
