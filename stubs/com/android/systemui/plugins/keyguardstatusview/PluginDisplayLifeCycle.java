// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle:
// the host's view of the current display.
package com.android.systemui.plugins.keyguardstatusview;

import android.graphics.Point;
import android.util.DisplayMetrics;

public interface PluginDisplayLifeCycle {
    DisplayMetrics getDisplayMetrics();

    Point getRealSize();

    boolean isFolderOpened();
}
