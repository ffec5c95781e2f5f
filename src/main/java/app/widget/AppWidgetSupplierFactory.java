/*
 * Dagger factory that builds an AppWidgetSupplier from injected providers. The reflector provider
 * is taken from a static field rather than a constructor argument. get resolves every provider on
 * each call, so each call returns a new supplier.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.reflect2.AppWidgetManagerReflector;
import app.component.ServiceFactory;

import dagger.internal.Factory;

import com.bumptech.glide.f_2;

import javax.inject.Provider;

public final class AppWidgetSupplierFactory implements Factory {

    public final Provider contextProvider;
    public final Provider appWidgetManagerProvider;
    public final Provider sourceProvider;
    public final Provider configProvider;
    public final Provider sizeProvider;
    public AppWidgetSupplierFactory(Provider appContextProvider, Provider appWidgetManagerProvider, Provider tilePolicyProvider, ServiceFactory sizeFactory) {
        ServiceFactory instanceFactory = f_2.appWidgetReflectorFactory;
        this.contextProvider = appContextProvider;
        this.appWidgetManagerProvider = appWidgetManagerProvider;
        this.sourceProvider = instanceFactory;
        this.configProvider = tilePolicyProvider;
        this.sizeProvider = sizeFactory;
    }

    @Override
    public final Object get() {
        // Each cast assumes its provider is bound to the matching type; a wrong binding fails here
        // with ClassCastException.
        Context context = (Context)this.contextProvider.get();
        AppWidgetManager appWidgetManager = (AppWidgetManager)this.appWidgetManagerProvider.get();
        AppWidgetManagerReflector source = (AppWidgetManagerReflector)this.sourceProvider.get();
        TilePolicy config = (TilePolicy)this.configProvider.get();
        AppWidgetSupplier supplier = new AppWidgetSupplier(context, appWidgetManager, source, config);
        ((Integer)(this.sizeProvider.get())).intValue();
        return supplier;
    }
}
