package app.loader;

/**
 * Builds one loader, given the ModelLoaderList passed in by the caller.
 */
public interface ModelLoaderFactory {
     ModelLoader build(ModelLoaderList multiModelLoaderFactory);
}
