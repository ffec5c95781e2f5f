/*
 * Builds a SecKeyguardClockPositionAlgorithm on each get() by asking every provider for its value,
 * in the order the algorithm's constructor expects. Once the object exists, the NIO controller is
 * set on its field. Twelve providers come from the caller. The rune wrapper and context wrapper
 * providers are created inside the constructor instead, so callers cannot supply those two values.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.manager.KeyguardDozeTransitionManager;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.RuneWrapper;
import com.samsung.android.uniform.utils.ContextWrapper;

import app.component.ServiceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecKeyguardClockPositionAlgorithmFactory implements Factory {
    public final Provider contextProvider;
    public final Provider lockStarManagerProvider;
    public final Provider callbackProvider;
    public final Provider clockProviderProvider;
    public final Provider attributeProvider;
    public final Provider controllerProvider;
    public final Provider lifeCycleProvider;
    public final Provider monitorProvider;
    public final Provider logStoreProvider;
    public final Provider runeWrapperProvider;
    public final Provider contextWrapperProvider;
    public final Provider clockPositionManagerProvider;
    public final Provider dozeManagerProvider;
    public final Provider nioControllerProvider;

    /**
     * runeWrapperProvider and contextWrapperProvider ignore any caller input. They are
     * ServiceFactory instances created here with arguments 1 and 17, and get() later casts their
     * values to RuneWrapper and ContextWrapper.
     */
    public SecKeyguardClockPositionAlgorithmFactory(Provider contextProvider, Provider lockStarManagerProvider, Provider callbackProvider, Provider clockProviderProvider, Provider attributeProvider, Provider controllerProvider, Provider lifeCycleProvider, Provider monitorProvider, Provider logStoreProvider, Provider clockPositionManagerProvider, Provider dozeManagerProvider, Provider nioControllerProvider) {
        ServiceFactory smallPool = new ServiceFactory(1);
        ServiceFactory objectPool = new ServiceFactory(17);
        this.contextProvider = contextProvider;
        this.lockStarManagerProvider = lockStarManagerProvider;
        this.callbackProvider = callbackProvider;
        this.clockProviderProvider = clockProviderProvider;
        this.attributeProvider = attributeProvider;
        this.controllerProvider = controllerProvider;
        this.lifeCycleProvider = lifeCycleProvider;
        this.monitorProvider = monitorProvider;
        this.logStoreProvider = logStoreProvider;
        this.runeWrapperProvider = smallPool;
        this.contextWrapperProvider = objectPool;
        this.clockPositionManagerProvider = clockPositionManagerProvider;
        this.dozeManagerProvider = dozeManagerProvider;
        this.nioControllerProvider = nioControllerProvider;
    }

    @Override
    public final Object get() {
        // Every provider is queried again on each call, so whether instances are shared depends on
        // the providers. A provider whose value has the wrong type fails with a ClassCastException
        // at its cast. The NIO controller is not a constructor argument; it is assigned only after
        // construction, so code running inside the algorithm's constructor cannot rely on that
        // field.
        Object result = new SecKeyguardClockPositionAlgorithm((Context) contextProvider.get(),
                (PluginLockStarManager) lockStarManagerProvider.get(),
                (PluginKeyguardStatusView.Callback) callbackProvider.get(),
                (WelvaVikClockProvider) clockProviderProvider.get(),
                (WelvaVikAttribute) attributeProvider.get(),
                (WelvaVikController) controllerProvider.get(),
                (PluginDisplayLifeCycle) lifeCycleProvider.get(),
                (PluginKeyguardUpdateMonitor) monitorProvider.get(),
                (LogStore) logStoreProvider.get(),
                (RuneWrapper) runeWrapperProvider.get(),
                (ContextWrapper) contextWrapperProvider.get(),
                (KeyguardClockPositionManager) clockPositionManagerProvider.get(),
                (KeyguardDozeTransitionManager) dozeManagerProvider.get());
        ((SecKeyguardClockPositionAlgorithm) result).mWelvaVikKeyguardNIOController =
            (WelvaVikKeyguardNIOController) nioControllerProvider.get();
        // Returned as Object to satisfy the raw Factory.get() signature.
        return result;
    }
}
