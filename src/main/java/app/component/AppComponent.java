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
    public bd.c_2 contextFactory;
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
        bd.c_2 factory = this.contextFactory = bd.c_2.a(context);
        settingsHelperProvider = bd.a_2.a(new MultiFactory(factory, 15));
        this.welvaVikControllerProvider = bd.a_2.a(f_2.a);
        glideProvider = bd.a_2.a(e_2.b);
        Provider controllerProvider = this.welvaVikControllerProvider;
        factoryProvider = bd.a_2.a(new MultiFactory(controllerProvider, 27));
        bd.c_2 factory1 = this.contextFactory;
        stateProvider = bd.a_2.a(new MultiFactory(factory1, 17));
        bd.c_2 factory2 = this.contextFactory;
        Provider settingsProvider = settingsHelperProvider;
        helperProvider = bd.a_2.a(new TwoArgFactory(factory2, settingsProvider, 4));
        bd.c_2 factory3 = this.contextFactory;
        serviceProvider = bd.a_2.a(new MultiFactory(factory3, 28));
        glideRequestProvider = bd.a_2.a(com.bumptech.glide.c_2.b);
        pluginProvider = bd.a_2.a(com.bumptech.glide.d_2.c);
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
