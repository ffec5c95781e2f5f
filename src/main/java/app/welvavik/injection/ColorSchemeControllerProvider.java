package app.welvavik.injection;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of DependencyFactory
 */
public final class ColorSchemeControllerProvider implements Factory<PluginFaceWidgetColorSchemeController> {

    /**
     * Field containing the provider of the keyguard status view callback
     */
    public final Provider provider;

    /**
     * Constructs an instance of ColorSchemeControllerProvider
     */
    public ColorSchemeControllerProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Retrieves a value from the injected provider
     */
    @Override
    public final PluginFaceWidgetColorSchemeController get() {

        // Nothing is cached here, so every get() asks the provider for the callback again.
        PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) provider.get();
        PluginFaceWidgetColorSchemeController colorSchemeController = callback.getColorSchemeController();
        // The controller is passed to Preconditions.checkNotNull before it is returned, and the returned reference is
        // the one received from the callback.
        dagger.internal.Preconditions.checkNotNull(colorSchemeController);
        return colorSchemeController;

    }

}
