package app.welvavik.injection;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetLockManager;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of DependencyFactory
 */
public final class LockManagerProvider implements Factory {

    /**
     * Field containing the provider of the keyguard status view callback
     */
    public final Provider provider;

    /**
     * Constructs an instance of LockManagerProvider
     */
    public LockManagerProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Retrieves a value from the injected provider
     */
    @Override
    public final Object get() {

        PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) provider.get();
        PluginFaceWidgetLockManager pluginLockManager = callback.getPluginLockManager();
        // The lock manager goes through Preconditions.checkNotNull and is then returned without being replaced.
        dagger.internal.Preconditions.checkNotNull(pluginLockManager);
        return pluginLockManager;
    }

}
