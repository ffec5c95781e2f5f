/*
 * One Provider class stands in for many bindings. Each instance is fixed to an id when it is
 * built, and get() switches on that id to turn the value of source into the binding's object. That
 * object is either a service fetched from the context or a newly constructed helper. Only case 14
 * ignores source.
 */
package factories;

import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.clock.widget.FrameManager;
import app.clock.widget.TileFacadeManager;
import app.preview.TileStore;
import app.scpm.ScpmManager;
import app.tile.TileUtils;
import app.welvavik.wiring.BoundTileFacade;

import com.samsung.android.app.welvavik.WeatherBroadcastReceiver;
import com.samsung.android.uniform.manager.WorldClockManager;

import javax.inject.Provider;

import screen.ScreenStateProvider;

/**
 * One binding of the clock component, picked by id, built from the value of source (the plugin
 * context for most ids). A new object on each call; the component makes the singletons.
 */
public final class ProviderSwitch implements Provider {
    /**
     * The type of its value depends on id: a Looper for 5, a BoundTileFacade for 25, and a Context
     * for the other cases that read it; a mismatch fails with ClassCastException in get.
     */
    public final Provider source;
    public final int id;

    public ProviderSwitch(Provider source, int id) {
        this.source = source;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 2:
                return AppWidgetManager.getInstance((Context) source.get());
            case 3:
                return ((Context) source.get()).getSystemService(DisplayManager.class);
            case 4:
                return ((Context) source.get()).getSystemService(KeyguardManager.class);
            case 5:
                // A new Handler on each call, posting to the supplied looper.
                return new Handler((Looper) source.get());
            case 6:
                return ((Context) source.get()).getPackageManager();
            case 7:
                return ((Context) source.get()).getSystemService(PowerManager.class);
            case 8:
                return new ScpmManager((Context) source.get());
            case 14:
                return new TileStore();
            case 18:
                return new WeatherBroadcastReceiver((Context) source.get());
            case 22:
                return new TileUtils((Context) source.get());
            case 23: {
                PowerManager powerManager = ((Context) source.get()).getSystemService(PowerManager.class);
                // The PowerManager is fetched once here and captured; each later query asks it for
                // the current interactive state.
                return (ScreenStateProvider) powerManager::isInteractive;
            }
            case 24:
                return new FrameManager((Context) source.get());
            case 25:
                return new TileFacadeManager((BoundTileFacade) source.get());
            case 26:
                return new WorldClockManager((Context) source.get());
            // Ids that are not listed, such as 1 or 9, land here and throw with the id in the
            // message.
            default:
                throw new IllegalArgumentException("no clock component binding " + id);
        }
    }
}
