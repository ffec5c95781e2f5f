package app.welvavik.injection;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of DependencyFactory
 */
public final class KnoxStateMonitorProvider implements Factory {

    /**
     * Field containing the provider of the keyguard status view callback
     */
    public final Provider provider;

    /**
     * Constructs an instance of KnoxStateMonitorProvider
     */
    public KnoxStateMonitorProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Retrieves a value from the injected provider
     */
    @Override
    public final Object get() {

        // The callback is requested on every get(), and the cast fails if the provider supplies
        // another type.
        PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) provider.get();
        PluginKnoxStateMonitor knoxStateMonitor = callback.getKnoxStateMonitor();
        // The Knox monitor goes through Preconditions.checkNotNull and is returned as the same reference.
        dagger.internal.Preconditions.checkNotNull(knoxStateMonitor);
        return knoxStateMonitor;
    }

}
