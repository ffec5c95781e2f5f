package app.component;

import android.content.Context;

import app.welvavik.providers.TwoArgFactory;
import app.welvavik.wiring.MultiFactory;
import app.state.ClockStateHolder;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;

import javax.inject.Provider;

public final class AppComponent {
    public final Context context;
    public dagger.internal.Factory contextFactory;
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
        dagger.internal.Factory factory = this.contextFactory = dagger.internal.InstanceFactory.create(context);
        settingsHelperProvider = dagger.internal.DoubleCheck.provider(new MultiFactory(factory, 15));
        this.welvaVikControllerProvider = dagger.internal.DoubleCheck.provider(f_2.a);
        glideProvider = dagger.internal.DoubleCheck.provider(e_2.b);
        Provider controllerProvider = this.welvaVikControllerProvider;
        factoryProvider = dagger.internal.DoubleCheck.provider(new MultiFactory(controllerProvider, 27));
        dagger.internal.Factory factory1 = this.contextFactory;
        stateProvider = dagger.internal.DoubleCheck.provider(new MultiFactory(factory1, 17));
        dagger.internal.Factory factory2 = this.contextFactory;
        Provider settingsProvider = settingsHelperProvider;
        helperProvider = dagger.internal.DoubleCheck.provider(new TwoArgFactory(factory2, settingsProvider, 4));
        dagger.internal.Factory factory3 = this.contextFactory;
        serviceProvider = dagger.internal.DoubleCheck.provider(new MultiFactory(factory3, 28));
        glideRequestProvider = dagger.internal.DoubleCheck.provider(com.bumptech.glide.c_2.b);
        pluginProvider = dagger.internal.DoubleCheck.provider(com.bumptech.glide.d_2.c);
    }

    public final ClockStateHolder getState() {
        // Unchecked cast: a provider yielding another type throws ClassCastException here, not at
        // construction.
        return (ClockStateHolder) this.stateProvider.get();
    }

    public final WelvaVikController getWelvaVikController() {
        return (WelvaVikController) this.welvaVikControllerProvider.get();
    }

    public final SettingsHelper getSettingsHelper() {
        return (SettingsHelper) this.settingsHelperProvider.get();
    }
}
