/*
 * Hands out app-level objects from an AppComponent as a javax.inject Provider, picking which one
 * by the id fixed at construction. get() switches on that id and either reads the component's
 * context or settings helper through the two helper methods, or pulls a component member or one of
 * its providers and casts it to the expected type. Every value returned first goes through
 * e_2.checkComponentResult.
 */
package di2;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.samsung.android.app.aodservice.common.source.SubScreenStateSource;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;

import app.component.AppComponent;

import javax.inject.Provider;

import music.MusicControllerRegistry;

import cover.CoverUpdateMonitor;

public final class ServiceProvider implements Provider {

    public final int id;

    public final AppComponent module;

    public ServiceProvider(AppComponent component, int i) {
        this.id = i;
        this.module = component;
    }

    public final Context getContext() {
        Context context = module.context;
        e_2.checkComponentResult(context);
        return context;
    }

    public final SettingsHelper getSettingsHelper() {
        SettingsHelper helper = module.getSettingsHelper();
        e_2.checkComponentResult(helper);
        return helper;
    }

    @Override
    public final Object get() {
        int i = id;
        AppComponent component = module;
        // Ids 0, 1, 3, 5 and 11 yield the context, while 2, 9 and any id without its own case fall
        // to the settings helper, so id 12 returns the same as id 2; ids 4 and 6 to 10 each map to
        // one other object.
        switch (i) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 11:
                return getContext();
            case 2:
            case 9:
                return getSettingsHelper();
            case 4: {
                CoverUpdateMonitor state = component.getState();
                e_2.checkComponentResult(state);
                return state;
            }
            case 6: {
                WelvaVikController controller = component.getWelvaVikController();
                e_2.checkComponentResult(controller);
                return controller;
            }
            case 7: {
                // The cast throws ClassCastException if this provider yields anything other than a
                // LogStore, and the same holds for ids 8 and 10 below.
                LogStore store = (LogStore) component.factoryProvider.get();
                e_2.checkComponentResult(store);
                return store;
            }
            case 8: {
                MusicControllerRegistry registry = (MusicControllerRegistry) component.pluginProvider.get();
                e_2.checkComponentResult(registry);
                return registry;
            }
            case 10: {
                SubScreenStateSource source = (SubScreenStateSource) component.glideRequestProvider.get();
                e_2.checkComponentResult(source);
                return source;
            }
            default:
                return getSettingsHelper();
        }
    }
}
