// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor: the host's keyguard state and
// its event callbacks.
package com.android.systemui.plugins.keyguardstatusview;

public interface PluginKeyguardUpdateMonitor {
    int getCurrentUser();

    boolean isDeviceInteractive();

    boolean isDeviceProvisioned();

    boolean isUserUnlocked();

    boolean isKeyguardVisible();

    boolean isKeyguardUnlocking();

    boolean isFingerprintOptionEnabled();

    boolean isUnlockWithFingerprintPossible(int userId);

    void registerCallback(PluginKeyguardUpdateMonitorCallback callback);

    void removeCallback(PluginKeyguardUpdateMonitorCallback callback);
}
