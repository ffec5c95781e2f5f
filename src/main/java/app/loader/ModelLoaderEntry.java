/*
 * Records one registration: the data and resource classes it applies to, and the factory that
 * builds its loader.
 */
package app.loader;

public final class ModelLoaderEntry {
    public final ModelLoaderFactory factory;
    public final Class dataClass;
    public final Class resourceClass;

    public ModelLoaderEntry(Class dataClass, Class resourceClass, ModelLoaderFactory factory) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.factory = factory;
    }
}
