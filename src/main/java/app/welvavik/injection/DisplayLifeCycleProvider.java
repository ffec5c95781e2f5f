package app.welvavik.injection;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of DependencyFactory
 */
public final class DisplayLifeCycleProvider implements Factory<PluginDisplayLifeCycle> {

    /**
     * Field containing the provider of the keyguard status view callback
     */
    public final Provider provider;

    /**
     * Constructs an instance of DisplayLifeCycleProvider
     */
    public DisplayLifeCycleProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Retrieves a value from the injected provider
     */
    @Override
    public final PluginDisplayLifeCycle get() {

        // The callback is fetched again on every get(). The cast fails with ClassCastException if
        // the provider supplies another type.
        PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) provider.get();
        PluginDisplayLifeCycle displayLifeCycle = callback.getDisplayLifeCycle();
        // The life cycle object is handed to Preconditions.checkNotNull and then returned as the same reference.
        dagger.internal.Preconditions.checkNotNull(displayLifeCycle);
        return displayLifeCycle;
    }

}
