/*
 * Pairs the cache key for a load with the fetcher that produces its data. Alternate keys are
 * always empty here.
 */
package app.loader;

import com.bumptech.glide.load.data.DataFetcher;

import java.util.Collections;
import java.util.List;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Key;

public final class LoadData {
    public final List alternateKeys;
    public final Key sourceKey;
    public final DataFetcher fetcher;

    public LoadData(Key key, DataFetcher fetcher) {
        final List emptyList = Collections.emptyList();
        // Each argument is checked for null before it is stored, so a null key or fetcher fails at
        // construction.
        Preconditions.checkNotNull(key);
        this.sourceKey = key;
        Preconditions.checkNotNull(emptyList);
        this.alternateKeys = emptyList;
        Preconditions.checkNotNull(fetcher);
        this.fetcher = fetcher;
    }
}
