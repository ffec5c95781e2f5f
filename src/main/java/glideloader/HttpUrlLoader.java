/*
 * Builds Glide load data for a DbItem, first swapping the item for the instance already held under
 * the same key in a shared model cache. A pooled SizedKey does the lookup and goes back to the
 * pool right after it, and a fresh key is obtained for any insertion. The timeout read through
 * targetOption, 2500 unless the options set it, is passed with the item to k_2.
 */
package glideloader;

import loader.DbItem;
import app.loader.LoadData;
import app.loader.ModelLoader;
import app.loader.SizedKey;

import java.util.ArrayDeque;

import com.bumptech.glide.load.model.ModelCache;
import cache.AvatarRepository;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Option;

public final class HttpUrlLoader implements ModelLoader {

    /**
     * A memory-only option, so Options.get returns the 2500 default when nothing set it, which
     * keeps the unboxing in buildLoadData from meeting null.
     */
    public static final Option targetOption =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
                    Integer.valueOf(2500));

    public final ModelCache modelCache;

    public HttpUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object model) {
        // Every model is accepted; a model that isn't a DbItem fails this cast with
        // ClassCastException.
        DbItem dbItem = (DbItem) model;
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        DbItem dbItem = (DbItem) model;
        if (this.modelCache != null) {
            SizedKey sizedKey = SizedKey.obtain(dbItem);
            AvatarRepository avatarRepository = (AvatarRepository) this.modelCache.cache;
            Object cachedValue = avatarRepository.get(sizedKey);
            // The lookup key is back in the pool once offered, so it must not be used after this
            // point; the put below obtains its own key.
            ArrayDeque arrayDeque = SizedKey.pool;
            synchronized (arrayDeque) {
                arrayDeque.offer(sizedKey);
            }
            DbItem cachedItem = (DbItem) cachedValue;
            // On a miss the incoming item is cached under a new key; on a hit the cached instance
            // replaces it, so later loads with the same key reuse one item.
            if (cachedItem == null) {
                avatarRepository.put(SizedKey.obtain(dbItem), dbItem);
            } else {
                dbItem = cachedItem;
            }
        }
        return new LoadData(dbItem, new com.bumptech.glide.load.data.k_2(dbItem, ((Integer) options.get(targetOption)).intValue()));
    }
}
