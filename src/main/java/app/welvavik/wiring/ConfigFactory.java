/*
 * Dagger factory that assembles a TileConfigurationStore. Each get() creates a new store and fills
 * its version, supplier, tile database, list provider, rune wrapper and settings helper from the
 * held providers. The providers are raw, so every value is cast on the way out. A provider bound
 * to the wrong type therefore fails with ClassCastException at get(), not at construction.
 */
package app.welvavik.wiring;

import android.content.pm.PackageManager;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.uniform.feature.RuneWrapper;

import app.component.ServiceFactory;
import app.list.ListProvider;
import app.scpm.ScpmManager;
import app.widget.SupplierContract;
import dagger.internal.Factory;
import javax.inject.Provider;
import cyvirio.TileDatabaseBridge;

public final class ConfigFactory
        implements Factory {
    /**
     * The Provider fields carry no type argument; the trailing comments name the type each get()
     * result is cast to.
     */
    public final Provider version;      // Integer
    public final Provider dataProvider; // SupplierContract
    public final Provider configProvider; // TileDatabaseBridge
    public final Provider cacheProvider; // ListProvider
    public final Provider packageManager; // PackageManager
    public final Provider runeWrapper;  // RuneWrapper
    public final Provider settingsHelper; // SettingsHelper
    public final Provider stateProvider; // ScpmManager

    /**
     * runeWrapper is not a parameter. It is always a new ServiceFactory(1) below, so callers cannot
     * supply it.
     */
    public ConfigFactory(ServiceFactory version,
                          Provider dataProvider,
                          Provider configProvider,
                          Provider cacheProvider,
                          Provider packageManager,
                          Provider settingsHelper,
                          Provider stateProvider) {
        ServiceFactory pool = new ServiceFactory(1);
        this.version = version;
        this.dataProvider = dataProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.packageManager = packageManager;
        this.runeWrapper = pool;
        this.settingsHelper = settingsHelper;
        this.stateProvider = stateProvider;
    }

    /**
     * Static entry point that passes its seven arguments to the constructor in the same order.
     */
    public static ConfigFactory create(
            ServiceFactory version,
            Provider dataProvider,
            Provider configProvider,
            Provider cacheProvider,
            Provider packageManager,
            Provider settingsHelper,
            Provider stateProvider) {
        return new ConfigFactory(version, dataProvider, configProvider,
                cacheProvider, packageManager, settingsHelper, stateProvider);
    }

    @Override
    public final Object get() {
        // A new store per call with nothing cached, so two get() calls return two distinct stores.
        TileConfigurationStore store = new TileConfigurationStore();

        // The store's fields are assigned after its construction, so whatever its no-argument
        // constructor runs sees none of these values.
        store.version = (Integer) version.get();
        store.supplier = (SupplierContract) dataProvider.get();
        store.tileDatabase = (TileDatabaseBridge) configProvider.get();
        store.listProvider = (ListProvider) cacheProvider.get();

        PackageManager pm = (PackageManager) packageManager.get();
        store.runeWrapper = (RuneWrapper) runeWrapper.get();
        store.settingsHelper = (SettingsHelper) settingsHelper.get();
        ScpmManager state = (ScpmManager) stateProvider.get();

        return store;
    }
}
