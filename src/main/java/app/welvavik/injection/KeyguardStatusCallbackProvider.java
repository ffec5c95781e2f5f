package app.welvavik.injection;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of DependencyFactory
 */
public final class KeyguardStatusCallbackProvider implements Factory {

    /**
     * Field containing the provider of the keyguard status view callback
     */
    public final Provider provider;

    /**
     * Constructs an instance of KeyguardStatusCallbackProvider
     */
    public KeyguardStatusCallbackProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Retrieves a value from the injected provider
     */
    @Override
    public final Object get() {

        // Every get() queries the provider anew, and a non-callback value fails the cast with
        // ClassCastException.
        PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) provider.get();
        PluginKeyguardStatusCallback statusCallback = callback.getKeyguardStatusCallback();
        // The status callback is handed to Preconditions.checkNotNull and returned as the same reference.
        dagger.internal.Preconditions.checkNotNull(statusCallback);
        return statusCallback;
    }

}
