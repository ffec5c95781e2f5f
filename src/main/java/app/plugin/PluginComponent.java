/*
 * Builds the plug-in's provider graph on top of the app component. The plug-in context is wrapped
 * as a fixed-instance provider, and two ServiceProviders are made from the app component with the
 * indices 4 and 3, the second wrapped in an IndexedProvider. All three feed a
 * ThreeProviderFactory, and DoubleCheck makes coverExProvider create that object once and return
 * the same instance afterwards.
 */
package app.plugin;

import android.content.Context;

import app.component.AppComponent;
import app.cover.ThreeProviderFactory;
import app.provider.IndexedProvider;

import dagger.internal.InstanceFactory;

import di2.ServiceProvider;

import javax.inject.Provider;

public final class PluginComponent {
    public final AppComponent dependencies;
    public Provider coverExProvider;

    public PluginComponent(AppComponent dependencies, Context pluginContext) {
        this.dependencies = dependencies;
        Provider contextInstance = InstanceFactory.create(pluginContext);
        ServiceProvider serviceProvider = new ServiceProvider(dependencies, 4);
        ServiceProvider serviceProvider2 = new ServiceProvider(dependencies, 3);
        IndexedProvider indexedProvider = new IndexedProvider(serviceProvider2, 7);
        this.coverExProvider = dagger.internal.DoubleCheck.provider(new ThreeProviderFactory(contextInstance, serviceProvider, indexedProvider, 0));
    }
}
