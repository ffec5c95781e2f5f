/*
 * Turns a media URI into load data whose fetching is left to MediaStoreLoadData, which receives
 * the application context, the two delegate loaders, the URI, the requested width and height, the
 * options and the target data class. The URI wrapped in Value is the load's key.
 */
package glideloader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.loader.LoadData;
import app.loader.ModelLoader;

import keys.Value;

import com.bumptech.glide.load.Options;

public final class MediaStoreUriLoader implements ModelLoader {

    public final Context context;
    public final ModelLoader fileLoader;
    public final Class dataClass;
    public final ModelLoader streamLoader;

    public MediaStoreUriLoader(Context context, ModelLoader fileLoader, ModelLoader streamLoader, Class dataClass) {
        // The application context is kept instead of the caller's, so the loader is not tied to a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.streamLoader = streamLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // Handled only on API 29 and above, and only for URIs that c_2.isMediaUri accepts.
        return (Build.VERSION.SDK_INT >= 29) && com.bumptech.glide.c_2.isMediaUri(uri);
    }

    @Override
    public final LoadData buildLoadData(Object object, int width, int height, Options options) {
        Uri uri = (Uri) object;
        return new LoadData(new Value(uri), new MediaStoreLoadData(this.context, this.fileLoader, this.streamLoader, uri, width, height, options, this.dataClass));
    }
}
