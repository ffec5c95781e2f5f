package factories;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;

import app.clock.widget.FrameManager;
import app.clock.widget.TileFacadeManager;
import app.welvavik.wiring.BoundTileFacade;

import com.samsung.android.uniform.manager.WorldClockManager;

import javax.inject.Provider;

/**
 * One binding of the clock component, picked by id, built from the value of source (the plugin
 * context for most ids). A new object on each call; the component makes the singletons.
 */
public final class ProviderSwitch implements Provider {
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
            case 5:
                return new Handler((Looper) source.get());
            case 6:
                return ((Context) source.get()).getPackageManager();
            case 24:
                return new FrameManager((Context) source.get());
            case 25:
                return new TileFacadeManager((BoundTileFacade) source.get());
            case 26:
                return new WorldClockManager((Context) source.get());
            default:
                throw new IllegalArgumentException("no clock component binding " + id);
        }
    }
}
