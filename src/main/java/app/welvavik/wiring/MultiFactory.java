/*
 * Dagger factory whose get() picks what to build from type. It builds a bound tile facade, weather
 * manager, media repository, tile-state controller, settings helper, cover monitor, log store or
 * date-time manager, and for any other type a battery monitor. Each call builds a new object.
 * Types 0 to 3 and the default read the secondary provider, so they need the two-provider
 * constructor; built through the one-provider constructor, they would call get() on null.
 */
package app.welvavik.wiring;

import android.content.Context;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.manager.KeyguardWeatherManager;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicNotificationManager;
import com.samsung.android.app.welvavik.pages.music.MediaDataRepository;
import com.samsung.android.app.welvavik.utils.AODTileStateController;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.clockpack.plugins.tile.TilesDataController;

import battery.ui.BatteryMonitor;
import cover.CoverUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MultiFactory
        implements Factory {
    /**
     * Fixed at construction, so a given factory always builds the same kind of object.
     */
    public final int type;
    public final Provider primary;
    public final Provider secondary;

    public MultiFactory(Provider primary, Provider secondary, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The app component's one-input bindings: 15 the SettingsHelper, 17 the CoverUpdateMonitor,
     * both over the application context, and 27 the LogStore, whose input is the WelvaVikController
     * provider it does not read, and 28 the DateTimeManager over the application context.
     */
    public MultiFactory(Provider primary, int type) {
        this(primary, null, type);
    }

    @Override
    public final Object get() {
        Provider primary = this.primary;
        Provider secondary = this.secondary;
        int type = this.type;
        switch (type) {
            case 0: {
                TilesDataController ctrl = (TilesDataController) primary.get();
                Object val = secondary.get();
                // The secondary value must be a non-null Integer; null fails with
                // NullPointerException while unboxing.
                int tileType = (int) (Integer) val;
                BoundTileFacade facade = new BoundTileFacade(ctrl, tileType);
                return facade;
            }
            case 1: {
                Object providerObj = primary.get();
                WelvaVikClockProvider provider = (WelvaVikClockProvider) providerObj;
                Object contextObj = secondary.get();
                Context ctx = (Context) contextObj;
                KeyguardWeatherManager mgr = new KeyguardWeatherManager(provider, ctx);
                return mgr;
            }
            case 2: {
                WelvaVikMusicNotificationManager notifMgr =
                        (WelvaVikMusicNotificationManager) primary.get();
                // The repository receives the secondary Provider object itself; this case never
                // calls get() on it.
                MediaDataRepository repo = new MediaDataRepository(notifMgr, secondary);
                return repo;
            }
            case 3: {
                Context ctx = (Context) primary.get();
                SettingsHelper settings = (SettingsHelper) secondary.get();
                AODTileStateController ctrl = new AODTileStateController(ctx, settings);
                return ctrl;
            }
            case 15:
                return new SettingsHelper((Context) primary.get());
            case 17:
                return new CoverUpdateMonitor((Context) primary.get());
            case 27:
                return new LogStore();
            case 28:
                return new datetime.DateTimeManager((Context) primary.get());
            // Every type without its own case, 4 to 14 for example, lands here and builds a
            // BatteryMonitor.
            default: {
                Context ctx = (Context) primary.get();
                BatteryMonitor anim = new BatteryMonitor(ctx);
                Object sh = secondary.get();
                // settingsHelper is set after construction, so BatteryMonitor's constructor runs
                // without it.
                anim.settingsHelper = (SettingsHelper) sh;
                return anim;
            }
        }
    }
}
