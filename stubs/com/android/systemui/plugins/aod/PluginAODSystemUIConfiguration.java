// Stand-in for the system UI's plug-in type com.android.systemui.plugins.aod.PluginAODSystemUIConfiguration:
// the host's current always-on-screen configuration, read as int values by key.
package com.android.systemui.plugins.aod;

public interface PluginAODSystemUIConfiguration {
    int get(int key, int defaultValue);
}
