package app.welvavik.injection;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginNotificationController;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of DependencyFactory
 */
public final class NotificationControllerCallbackProvider implements Factory {

    /**
     * Field containing the provider of the keyguard status view callback
     */
    public final Provider provider;

    /**
     * Constructs an instance of NotificationControllerCallbackProvider
     */
    public NotificationControllerCallbackProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Retrieves a value from the injected provider
     */
    @Override
    public final Object get() {

        // Each get() calls the provider again. The returned value is the nested
        // PluginNotificationController.Callback, not the outer callback.
        PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) provider.get();
        PluginNotificationController.Callback notificationControllerCallback = callback.getNotificationControllerCallback();
        // The notification callback is handed to Preconditions.checkNotNull and then returned unchanged.
        dagger.internal.Preconditions.checkNotNull(notificationControllerCallback);
        return notificationControllerCallback;
    }

}
