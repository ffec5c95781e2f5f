package app.loader;

/**
 * Builds one loader, given the PackageEventReceiver passed in by the caller.
 */
public interface ModelLoaderFactory {
     ModelLoader build(PackageEventReceiver multiModelLoaderFactory);
}
