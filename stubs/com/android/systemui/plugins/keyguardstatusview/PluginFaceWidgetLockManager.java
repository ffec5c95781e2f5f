// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetLockManager: the host's lock-screen edit mode.
package com.android.systemui.plugins.keyguardstatusview;

import android.os.Bundle;

import java.util.function.Consumer;
import java.util.function.Supplier;

public interface PluginFaceWidgetLockManager {
    void addLockStarStateCallback(PluginLockStarStateCallback callback);

    void removeLockStarStateCallback(PluginLockStarStateCallback callback);

    Consumer<?> getModifier(String name);

    <T> Supplier<T> getSupplier(String name);

    Bundle onSendExtraData(Bundle data);
}
