package app.loader;

import com.bumptech.glide.load.Options;

/**
 * buildLoadData may return null to decline a model that handles accepted. It is glide's loader, so
 * glide's registry takes it.
 */
public interface ModelLoader extends com.bumptech.glide.load.model.ModelLoader {
     boolean handles(Object obj);

     com.bumptech.glide.load.model.ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options);
}
