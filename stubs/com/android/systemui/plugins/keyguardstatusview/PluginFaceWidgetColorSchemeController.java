// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController: the host's media colour
// schemes and their listeners.
package com.android.systemui.plugins.keyguardstatusview;

public interface PluginFaceWidgetColorSchemeController {
    void registerCallback(PluginFaceWidgetColorSchemeCallback callback);

    void unregisterCallback(PluginFaceWidgetColorSchemeCallback callback);

    void unregisterAllCallbacks();
}
