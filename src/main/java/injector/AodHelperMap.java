package injector;

import java.util.Map;

import javax.inject.Provider;

/**
 * The application's injector factories, keyed by the class of the screen or provider they serve.
 */
public final class AodHelperMap {
    public final Map<Class<?>, Provider<?>> factories;

    public AodHelperMap(Map factories) {
        this.factories = factories;
    }

    /**
     * Injects the instance with the factory bound to its class; an unbound class throws, as the
     * target must be registered in the component.
     */
    public final void inject(Object instance) {
        Provider<?> provider = factories.get(instance.getClass());
        if (provider == null) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass());
        }
        ((Factory) provider.get()).inject(instance);
    }
}
