/*
 * Builds a graph of dependency providers for the clock plugin from an application component and a
 * plugin context, then hands four of the resulting objects to a UfClockProvider. The constructor
 * wires the providers in dependency order: each one is built from fields and locals assigned above
 * it. Most are wrapped in DoubleCheck.provider, so each yields one instance per component, created
 * on its first get(). injectMembers is where those first get() calls happen.
 */
package app.rx;

import android.content.Context;

import app.clock.widget.FrameManager;
import app.clock.widget.SubScreenSetting;
import app.clock.widget.TileFacadeManager;
import app.component.AppComponent;
import app.welvavik.wiring.ConfigFactory;
import app.welvavik.wiring.DependencyFactory;
import app.welvavik.wiring.MultiFactory;

import aod.AodHelper;

import app.widget.AppWidgetSupplierFactory;
import app.widget.SixProviderFactory;

import com.samsung.android.uniform.manager.WorldClockManager;
import com.samsung.android.uniform.plugins.UfClockProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import factories.ProviderSwitch;

import javax.inject.Provider;

import lockscreen.LockWidgetRepository;

import di2.ServiceProvider;

public final class ClockComponent {
    public final AppComponent dataModule;
    public Provider contextInstance;

    public ServiceProvider settingsProvider;

    public ProviderSwitch weatherSource;

    public ProviderSwitch weatherCache;

    public Provider clockProvider;

    public ProviderSwitch iconProvider;

    public ProviderSwitch locationSource;

    public ProviderSwitch timeSource;

    public Provider zoneProvider;

    public Provider mapProvider;

    public ServiceProvider fontProvider;

    public Provider colorProvider;
    public Provider pluginProvider;
    public Provider sceneProvider;
    public Provider complicationProvider;
    public Provider dataProvider;

    public Provider uiProvider;

    public Provider presenterProvider;

    public Provider worldClockProvider;

    public Provider fontStore;

    public Provider styleProvider;

    /**
     * Order matters here: a provider passed into a factory before its field is assigned would be
     * captured as null, so a new provider must go below everything it reads.
     */
    public ClockComponent(AppComponent dataModule, Context pluginContext) {
        this.dataModule = dataModule;
        // Wraps the plugin context as a Provider so the switches below can take it like any other
        // dependency.
        this.contextInstance = InstanceFactory.create(pluginContext);
        this.settingsProvider = new ServiceProvider(dataModule, 11);

        ProviderSwitch switch4 = new ProviderSwitch(this.contextInstance, 4);
        ProviderSwitch slotsAdapters = new ProviderSwitch(settingsProvider, 7);
        ProviderSwitch provideClockType = new ProviderSwitch(this.contextInstance, 23);
        weatherSource = provideClockType;
        ProviderSwitch provideWeatherCacheRepository = new ProviderSwitch(this.contextInstance, 2);
        weatherCache = provideWeatherCacheRepository;
        // Combines the two switches above with the clock-type and weather-cache switches, the
        // context and AodHelper.FACTORY; DoubleCheck keeps the result to one instance.
        clockProvider = DoubleCheck.provider(DependencyFactory.createWakeLockHolderFactory(switch4, slotsAdapters, provideClockType, provideWeatherCacheRepository, this.contextInstance, AodHelper.FACTORY));

        iconProvider = new ProviderSwitch(com.bumptech.glide.c_2.mainLooperFactory, 5);
        locationSource = new ProviderSwitch(this.contextInstance, 6);
        ProviderSwitch provideWeatherRepository = new ProviderSwitch(this.contextInstance, 3);
        ProviderSwitch provideSystemRepository = new ProviderSwitch(this.contextInstance, 8);
        timeSource = provideSystemRepository;
        // Reads locationSource and timeSource, which must already be set.
        // The tile policy reads TileUtils, not the screen state of switch 23.
        zoneProvider = DoubleCheck.provider(SixProviderFactory.create(locationSource, new ProviderSwitch(this.contextInstance, 22), provideWeatherRepository, provideSystemRepository));
        // Must follow zoneProvider, which it takes as an input.
        mapProvider = DoubleCheck.provider(new AppWidgetSupplierFactory(this.contextInstance, weatherCache, zoneProvider, com.bumptech.glide.e_2.configVersionFactory));
        fontProvider = new ServiceProvider(dataModule, 12);
        // Needs mapProvider and fontProvider, so it comes after both are assigned.
        colorProvider = DoubleCheck.provider(ConfigFactory.create(com.bumptech.glide.e_2.configVersionFactory, mapProvider, AodHelper.FACTORY, LockWidgetRepository.FACTORY, locationSource, fontProvider, timeSource));
        pluginProvider = DoubleCheck.provider(com.bumptech.glide.e_2.lockItemExecutorFactory);
        sceneProvider = DoubleCheck.provider(new ProviderSwitch(this.contextInstance, 14));
        // Draws on six providers assigned above, including clockProvider and colorProvider, which
        // is why it sits after them.
        complicationProvider = DoubleCheck.provider(DependencyFactory.createWidgetTileControllerFactory(clockProvider, iconProvider, colorProvider, pluginProvider, fontProvider, sceneProvider));
        dataProvider = DoubleCheck.provider(new MultiFactory(complicationProvider, com.bumptech.glide.e_2.configVersionFactory, 0));
        // uiProvider depends on dataProvider, which depends on complicationProvider, so this chain
        // has to stay in this order.
        uiProvider = DoubleCheck.provider(new ProviderSwitch(dataProvider, 25));
        presenterProvider = DoubleCheck.provider(new ProviderSwitch(this.contextInstance, 24));
        worldClockProvider = DoubleCheck.provider(new ProviderSwitch(this.contextInstance, 26));
        fontStore = DoubleCheck.provider(new ProviderSwitch(settingsProvider, 18));
        // styleProvider reads fontStore from the line above and fontProvider from earlier.
        styleProvider = DoubleCheck.provider(new app.cover.ThreeProviderFactory(this.contextInstance, fontStore, fontProvider, 2));
    }

    /**
     * Sets four fields on the given provider from the memoized providers; calling it again on the
     * same component assigns the same instances, and each cast fails if a provider yields another
     * type.
     */
    public final void injectMembers(UfClockProvider provider) {
        provider.tileFacadeManager = (TileFacadeManager) uiProvider.get();
        provider.frameManager = (FrameManager) presenterProvider.get();
        provider.worldClockManager = (WorldClockManager) worldClockProvider.get();
        provider.subScreenSetting = (SubScreenSetting) styleProvider.get();
    }
}
