// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.aod.PluginAODFaceWidgetManager:
// the face widgets that a cover plug-in hands the host.
package com.android.systemui.plugins.aod;

import java.io.PrintWriter;

public interface PluginAODFaceWidgetManager {
    void onClockPageTransitionEnded();

    void dump(PrintWriter pw);
}
