package app.welvavik.injection;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of DependencyFactory
 */
public final class KeyguardUpdateMonitorProvider implements Factory<PluginKeyguardUpdateMonitor> {

    /**
     * Field containing the provider of the keyguard status view callback
     */
    public final Provider provider;

    /**
     * Constructs an instance of KeyguardUpdateMonitorProvider
     */
    public KeyguardUpdateMonitorProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Retrieves a value from the injected provider
     */
    @Override
    public final PluginKeyguardUpdateMonitor get() {

        // No result is kept between calls, so each get() calls the provider and the callback
        // again.
        PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) provider.get();
        PluginKeyguardUpdateMonitor keyguardUpdateMonitor = callback.getKeyguardUpdateMonitor();
        // The update monitor is passed to Preconditions.checkNotNull and then returned as received from the callback.
        dagger.internal.Preconditions.checkNotNull(keyguardUpdateMonitor);
        return keyguardUpdateMonitor;
    }

}
