/*
 * Puts one of two loading strategies behind the ModelLoader interface; which one is chosen by the
 * constructor that ran and is recorded in kind. Under kind 0, each listed loader that accepts the
 * model contributes its fetcher, and the fetchers are combined into a MultiFetcher that takes its
 * exception lists from the pool held in source. Under kind 1, the Resources in source rewrite the
 * id before the wrapped loader is called. Both fields hold different types per kind, so each cast
 * below is only valid for the kind its branch serves.
 */
package app.loader;

import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.Key;
import androidx.core.util.Pools.Pool;

/**
 * Kind 0 merges a list of loaders into one MultiFetcher. Kind 1 turns an Integer resource id into
 * an android.resource Uri and delegates it to the wrapped loader (glide's loader of Uris).
 */
public final class CompositeModelLoader implements ModelLoader {
    /**
     * Set once by the constructor, 0 or 1. Every switch below uses it to decide how source and
     * loaders are cast.
     */
    public final int kind;
    /**
     * Holds the Pool under kind 0 and the Resources under kind 1.
     */
    public final Object source;
    /**
     * Holds the List of loaders under kind 0 and glide's Uri loader under kind 1.
     */
    public final Object loaders;

    public CompositeModelLoader(ArrayList arrayList, Pool pool) {
        this.kind = 0;
        this.loaders = arrayList;
        this.source = pool;
    }

    public CompositeModelLoader(Resources resources, com.bumptech.glide.load.model.ModelLoader modelLoader) {
        this.kind = 1;
        this.source = resources;
        this.loaders = modelLoader;
    }

    @Override
    public final boolean handles(Object obj) {
        boolean handles = true;
        switch (this.kind) {
            case 0:
                // Returns true at the first loader that accepts the model. It is false only when
                // none accepts it, and an empty list also gives false.
                for (ModelLoader loader : (List<ModelLoader>) this.loaders) {
                    if (loader.handles(obj)) {
                        return handles;
                    }
                }
                handles = false;
                return handles;
            default:
                // Kind 1 answers true for any model that casts to Integer.
                Integer num = (Integer) obj;
        }
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                List<ModelLoader> list = (List<ModelLoader>) this.loaders;
                final int size = list.size();
                final ArrayList arrayList = new ArrayList(size);
                // Holds the source key of the last loader that produced data, since earlier keys
                // are overwritten. If loaders A and B both answer, B's key labels the combined
                // fetcher.
                Key build = null;
                for (int i = 0; i < size; i++) {
                    final ModelLoader loader = list.get(i);
                    if (loader.handles(model)) {
                        final LoadData loadData = loader.buildLoadData(model, width, height, options);
                        // A loader can accept the model and still return null. Such a loader is
                        // skipped instead of failing the whole build.
                        if (loadData != null) {
                            arrayList.add(loadData.fetcher);
                            build = loadData.sourceKey;
                        }
                    }
                }
                // Returns null when no loader produced data, so callers see the same decline they
                // would get from a single loader.
                return (arrayList.isEmpty() || build == null) ? null : new LoadData(build, new MultiFetcher(arrayList, (Pool) this.source));
            default:
                Integer num = (Integer) model;
                Object uri = num;
                try {
                    final StringBuilder sb = new StringBuilder("android.resource://");
                    sb.append(((Resources) this.source).getResourcePackageName(num));
                    sb.append('/');
                    sb.append(((Resources) this.source).getResourceTypeName(num));
                    sb.append('/');
                    sb.append(((Resources) this.source).getResourceEntryName(num));
                    uri = Uri.parse(sb.toString());
                } catch (final Resources.NotFoundException ex) {
                    // An id that Resources does not know is logged at warning level. It becomes a
                    // null result instead of an exception.
                    if (Log.isLoggable("ResourceLoader", 5)) {
                        Log.w("ResourceLoader", "Received invalid resource id: " + uri, (Throwable) ex);
                    }
                    uri = null;
                }
                return (uri != null) ? ((com.bumptech.glide.load.model.ModelLoader) this.loaders).buildLoadData(uri, width, height, options) : null;

        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Lists the wrapped loaders. Kind 1 falls back to Object's default text.
                return "MultiModelLoader{modelLoaders=" + Arrays.toString(((List) this.loaders).toArray()) + "}";
            default:
                return super.toString();
        }
    }
}
