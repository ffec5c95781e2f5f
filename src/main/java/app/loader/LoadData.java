package app.loader;

import com.bumptech.glide.load.data.DataFetcher;

import java.util.Collections;
import java.util.List;

import app.common.LockWidgetRepository;
import com.bumptech.glide.load.Key;

/**
 * The alternate key list is always the empty list. Only the source key identifies the data.
 */
public final class LoadData {
    public final List alternateKeys;
    public final Key sourceKey;
    public final DataFetcher fetcher;

    public LoadData(Key key, DataFetcher fetcher) {
        final List emptyList = Collections.emptyList();
        LockWidgetRepository.checkNotNull(key);
        this.sourceKey = key;
        LockWidgetRepository.checkNotNull(emptyList);
        this.alternateKeys = emptyList;
        LockWidgetRepository.checkNotNull(fetcher);
        this.fetcher = fetcher;
    }
}
