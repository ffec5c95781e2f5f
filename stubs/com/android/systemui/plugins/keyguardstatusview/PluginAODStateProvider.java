// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.keyguardstatusview.PluginAODStateProvider:
// whether the host must turn the screen off for the always-on screen.
package com.android.systemui.plugins.keyguardstatusview;

public interface PluginAODStateProvider {
    boolean getNeedScreenOff();
}
