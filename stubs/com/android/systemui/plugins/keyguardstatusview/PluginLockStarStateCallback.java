// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback: lock-screen edit-mode events; a
// listener overrides the ones it needs.
package com.android.systemui.plugins.keyguardstatusview;

import android.os.Bundle;

public interface PluginLockStarStateCallback {
    default void onLockStarEnabled(boolean enabled) {
    }

    default void onViewModeChanged(int viewMode) {
    }

    default void onClockChanged(Bundle data) {
    }

    default void onMusicChanged(Bundle data) {
    }
}
