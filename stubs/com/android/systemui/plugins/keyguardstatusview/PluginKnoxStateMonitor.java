// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor:
// the device policy's lock-screen restrictions, as the host reports them.
package com.android.systemui.plugins.keyguardstatusview;

public interface PluginKnoxStateMonitor {
    boolean isLockscreenAllDisabled();

    boolean isLockscreenClockEnabled();

    boolean isLockscreenDateEnabled();
}
