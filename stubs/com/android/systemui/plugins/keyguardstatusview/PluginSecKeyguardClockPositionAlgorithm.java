// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginSecKeyguardClockPositionAlgorithm: the plug-in's part of
// the lock-screen clock position, which the host sets up and runs.
package com.android.systemui.plugins.keyguardstatusview;

import java.util.ArrayList;
import java.util.function.Supplier;

public interface PluginSecKeyguardClockPositionAlgorithm {
    void loadDimens();

    void setup(int statusBarHeight, int userSwitchHeight, int notificationStackHeight, float panelExpansionFraction,
            int height, int welvaVikContainerHeight, int stackScrollerPadding, boolean bypassEnabled,
            boolean hasVisibleNotifs, float dark, float dozeFraction, boolean pulseExpanding,
            int clockContainerHeight, int notificationType, int currentClockType, Supplier<Float> supplier);

    void run(ArrayList<Object> keyguardClockPositionData);

    int getBottomMarginY();

    float getMinStackScrollerPadding();

    boolean isPanelExpanded();
}
