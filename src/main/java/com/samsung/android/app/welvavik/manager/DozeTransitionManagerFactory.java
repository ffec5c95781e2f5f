/*
 * A Dagger factory that builds a new KeyguardDozeTransitionManager on each get() call. It takes
 * its dependencies from the providers at that moment, including the clock position manager that
 * ClockPositionManagerFactory can supply. Ten providers are injected. The rune wrapper provider is
 * created inside the constructor instead.
 */
package com.samsung.android.app.welvavik.manager;

import app.component.ServiceFactory;
import android.content.Context;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockRoamManager;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.RuneWrapper;

import dagger.internal.Factory;
import app.welvavik.wiring.BoundTileFacade;

import javax.inject.Provider;

public final class DozeTransitionManagerFactory
implements Factory {
    public final Provider clockPositionManagerProvider;
    public final Provider clockProviderProvider;
    public final Provider contextProvider;
    public final Provider controllerProvider;
    /**
     * Its value is passed as the BoundTileFacade argument in get().
     */
    public final Provider dozeStateProvider;
    public final Provider displayValuesProvider;
    public final Provider runeWrapperProvider;
    public final Provider lifeCycleProvider;
    public final Provider lockStarManagerProvider;
    public final Provider roamManagerProvider;
    public final Provider settingsHelperProvider;

    /**
     * Parameter order differs from get(): the rune wrapper, fifth in the manager's constructor,
     * has no parameter here, so the lists cannot be matched by position.
     */
    public DozeTransitionManagerFactory(Provider contextProvider, Provider lifeCycleProvider, Provider settingsHelperProvider, Provider clockPositionManagerProvider, Provider displayValuesProvider, Provider clockProviderProvider, Provider controllerProvider, Provider dozeStateProvider, Provider roamManagerProvider, Provider lockStarManagerProvider) {
        this.contextProvider = contextProvider;
        this.lifeCycleProvider = lifeCycleProvider;
        this.settingsHelperProvider = settingsHelperProvider;
        this.clockPositionManagerProvider = clockPositionManagerProvider;
        // Not injected; a ServiceFactory built with 1 supplies the rune wrapper for every manager
        // this factory makes.
        this.runeWrapperProvider = new ServiceFactory(1);
        this.displayValuesProvider = displayValuesProvider;
        this.clockProviderProvider = clockProviderProvider;
        this.controllerProvider = controllerProvider;
        this.dozeStateProvider = dozeStateProvider;
        this.roamManagerProvider = roamManagerProvider;
        this.lockStarManagerProvider = lockStarManagerProvider;
    }

    @Override
    public final Object get() {
        // Every provider is resolved and cast on each call. A provider yielding the wrong type
        // throws ClassCastException here.
        return new KeyguardDozeTransitionManager((Context) this.contextProvider.get(), (WelvaVikPluginLifeCycle) this.lifeCycleProvider.get(), (SettingsHelper) this.settingsHelperProvider.get(), (KeyguardClockPositionManager) this.clockPositionManagerProvider.get(), (RuneWrapper) this.runeWrapperProvider.get(), (DisplayValues) this.displayValuesProvider.get(), (WelvaVikClockProvider) this.clockProviderProvider.get(), (WelvaVikController) this.controllerProvider.get(), (BoundTileFacade) this.dozeStateProvider.get(), (WelvaVikClockRoamManager) this.roamManagerProvider.get(), (PluginLockStarManager) this.lockStarManagerProvider.get());
    }
}
