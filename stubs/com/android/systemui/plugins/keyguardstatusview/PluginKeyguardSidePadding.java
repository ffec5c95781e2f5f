// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.keyguardstatusview.PluginKeyguardSidePadding:
// the side paddings of the lock-screen clock and shortcuts.
package com.android.systemui.plugins.keyguardstatusview;

public interface PluginKeyguardSidePadding {
    int getClockSidePadding();

    int getClockSidePadding(boolean landscape);

    int getShortCutSidePadding();

    int getShortCutSidePadding(boolean landscape);

    int getTabletClockSidePadding(int screenWidth, int screenHeight, boolean landscape);

    int getSidePaddingWhenIndisplayFP();

    boolean needToSidePaddingForClock();
}
