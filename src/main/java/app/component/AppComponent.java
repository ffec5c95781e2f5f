/*
 * Builds and holds an object graph from one Context. Each provider wraps a factory in Dagger's
 * DoubleCheck, so it creates its object once on the first get() and returns that same instance
 * afterwards. Several providers are built from other providers, notably the WelvaVikController
 * one, which feeds factoryProvider and the music controller registry, so construction follows
 * those dependencies. The getters cast the cached objects to their types.
 */
package app.component;

import android.content.Context;

import app.welvavik.wiring.MultiFactory;
import cover.CoverUpdateMonitor;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import com.bumptech.glide.e_2;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;

import javax.inject.Provider;

import music.MusicControllerRegistry;

public final class AppComponent {
    public final Context context;
    public Provider contextFactory;
    public Provider factoryProvider;
    public Provider glideProvider;
    public Provider glideRequestProvider;
    public Provider welvaVikControllerProvider;
    public Provider pluginProvider;
    public Provider settingsHelperProvider;
    public Provider helperProvider;
    public Provider serviceProvider;
    public Provider stateProvider;

    /**
     * Order matters. factoryProvider needs welvaVikControllerProvider and helperProvider needs
     * settingsHelperProvider, so both must be assigned first.
     */
    public AppComponent(Context context) {
        this.context = context;
        // InstanceFactory returns the given context on every get(), and the context-based
        // factories below all share it.
        Provider factory = this.contextFactory = InstanceFactory.create(context);
        settingsHelperProvider = DoubleCheck.provider(new MultiFactory(factory, 15));
        // ServiceFactory index 10 creates a new WelvaVikController, which DoubleCheck then keeps
        // as the single controller for this component.
        this.welvaVikControllerProvider = DoubleCheck.provider(new ServiceFactory(10));
        glideProvider = DoubleCheck.provider(e_2.logStoreFactory);
        Provider controllerProvider = this.welvaVikControllerProvider;
        factoryProvider = DoubleCheck.provider(new MultiFactory(controllerProvider, 27));
        Provider factory1 = this.contextFactory;
        stateProvider = DoubleCheck.provider(new MultiFactory(factory1, 17));
        Provider factory2 = this.contextFactory;
        Provider settingsProvider = settingsHelperProvider;
        helperProvider = DoubleCheck.provider(new MultiFactory(factory2, settingsProvider, 4));
        Provider factory3 = this.contextFactory;
        serviceProvider = DoubleCheck.provider(new MultiFactory(factory3, 28));
        // ServiceFactory index 6 creates a SubScreenStateSource.
        glideRequestProvider = DoubleCheck.provider(new ServiceFactory(6));
        // ServiceProvider id 8 reads the music controller registry here, over the shared WelvaVikController.
        pluginProvider = DoubleCheck.provider(() -> {
            MusicControllerRegistry registry = new MusicControllerRegistry();
            // This is read lazily at the first get() and returns the same cached controller as
            // getWelvaVikController, not a new one.
            registry.controller = getWelvaVikController();
            return registry;
        });
    }

    public final CoverUpdateMonitor getState() {
        return (CoverUpdateMonitor) this.stateProvider.get();
    }

    public final WelvaVikController getWelvaVikController() {
        return (WelvaVikController) this.welvaVikControllerProvider.get();
    }

    public final SettingsHelper getSettingsHelper() {
        return (SettingsHelper) this.settingsHelperProvider.get();
    }
}
