/*
 * A Dagger factory that builds a new KeyguardClockPositionManager on each get() call. It resolves
 * every provider at that moment rather than at construction. Eight providers are injected. The
 * ninth, for the rune wrapper, is created inside the constructor.
 */
package com.samsung.android.app.welvavik.manager;

import app.component.ServiceFactory;
import android.content.Context;

import velmeria.ComplicationSettingData;

import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.uniform.feature.RuneWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClockPositionManagerFactory
implements Factory {
    public final Provider contextProvider;
    public final Provider settingsHelperProvider;
    public final Provider lockStarManagerProvider;
    public final Provider displayValuesProvider;
    public final Provider logStoreProvider;
    public final Provider controllerProvider;
    public final Provider runeWrapperProvider;
    /**
     * Its value is cast to ComplicationSettingData in get().
     */
    public final Provider resourceProvider;
    public final Provider sidePaddingProvider;

    /**
     * Parameter order here differs from the argument order in get(), so callers must match this
     * signature and not the manager's constructor.
     */
    public ClockPositionManagerFactory(Provider contextProvider, Provider settingsHelperProvider, Provider lockStarManagerProvider, Provider displayValuesProvider, Provider logStoreProvider, Provider controllerProvider, Provider resourceProvider, Provider sidePaddingProvider) {
        this.contextProvider = contextProvider;
        this.settingsHelperProvider = settingsHelperProvider;
        this.lockStarManagerProvider = lockStarManagerProvider;
        this.displayValuesProvider = displayValuesProvider;
        this.logStoreProvider = logStoreProvider;
        this.controllerProvider = controllerProvider;
        // The rune wrapper is not injected; a ServiceFactory built with 1 supplies it for every
        // manager this factory makes.
        this.runeWrapperProvider = new ServiceFactory(1);
        this.resourceProvider = resourceProvider;
        this.sidePaddingProvider = sidePaddingProvider;
    }

    @Override
    public final Object get() {
        // Each call resolves all nine providers and casts their results. A provider yielding the
        // wrong type fails here with a ClassCastException, not at injection time.
        return new KeyguardClockPositionManager((Context) this.contextProvider.get(), (SettingsHelper) this.settingsHelperProvider.get(), (PluginLockStarManager) this.lockStarManagerProvider.get(), (DisplayValues) this.displayValuesProvider.get(), (LogStore) this.logStoreProvider.get(), (WelvaVikController) this.controllerProvider.get(), (RuneWrapper) this.runeWrapperProvider.get(), (ComplicationSettingData) this.resourceProvider.get(), (KeyguardSidePadding) this.sidePaddingProvider.get());
    }
}
