package app.loader;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Builds one loader, given glide's MultiModelLoaderFactory passed in by its registry.
 */
public interface ModelLoaderFactory extends com.bumptech.glide.load.model.ModelLoaderFactory {
     ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory);

     default void teardown() {
     }
}
