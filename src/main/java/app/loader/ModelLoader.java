package app.loader;

import com.bumptech.glide.load.Options;

/**
 * buildLoadData may return null to decline a model that handles accepted.
 */
public interface ModelLoader {
     boolean handles(Object obj);

     LoadData buildLoadData(Object model, int width, int height, Options options);
}
