package app.welvavik.injection;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of DependencyFactory
 */
public final class WallpaperUtilsProvider implements Factory<PluginSystemUIWallpaperUtils> {

    /**
     * Field containing the provider of the keyguard status view callback
     */
    public final Provider provider;

    /**
     * Constructs an instance of WallpaperUtilsProvider
     */
    public WallpaperUtilsProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Retrieves a SystemUIWallpaperUtils instance from the injected provider
     */
    @Override
    public final PluginSystemUIWallpaperUtils get() {

        // No value is cached, so every get() asks the provider for a fresh callback, and a value
        // of another type fails the cast.
        PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) provider.get();
        PluginSystemUIWallpaperUtils wallpaperUtils = callback.getWallpaperUtils();
        // The wallpaper utils object passes through Preconditions.checkNotNull and is returned as the same reference.
        dagger.internal.Preconditions.checkNotNull(wallpaperUtils);
        return wallpaperUtils;
    }

}
