/*
 * Tries a fixed list of fetchers one after another until one delivers non-null data. It acts as
 * the callback of each fetcher, so a failure or a null result moves on to the next one. loadData
 * stores the priority and callback, borrows an exception list from the pool on first use, and
 * starts the fetcher at currentIndex. onLoadFailed records the error, and startNextFetcher either
 * moves on or reports every collected error. cleanup returns the list to the pool, so it belongs
 * after the final callback.
 */
package app.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import androidx.core.util.Pools.Pool;

public final class MultiFetcher implements DataFetcher, DataCallback {
    public final List fetchers;
    public final Pool pool;
    /**
     * Index of the fetcher now running. It starts at 0 and only moves forward.
     */
    public int currentIndex;
    public Priority priority;
    public DataCallback callback;
    public List exceptions;
    public boolean isCancelled;

    public MultiFetcher(ArrayList arrayList, Pool pool) {
        this.pool = pool;
        // An empty list is rejected because getDataClass and getDataSource read the first fetcher.
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.fetchers = arrayList;
        this.currentIndex = 0;
    }

    @Override
    public final Class getDataClass() {
        // The first fetcher's data class stands for the whole list.
        return ((DataFetcher) this.fetchers.get(0)).getDataClass();
    }

    /**
     * After the last fetcher, a single GlideException is reported. It gets a copy of the exceptions
     * because cleanup hands the pooled list back.
     */
    public final void startNextFetcher() {
        // After cancel, no further fetcher starts and no failure is reported.
        if (this.isCancelled) {
            return;
        }
        // With three fetchers, a failure at index 0 or 1 advances to the next fetcher. A failure
        // at index 2 is reported to the caller.
        if (this.currentIndex < this.fetchers.size() - 1) {
            this.currentIndex++;
            loadData(this.priority, this.callback);
        } else {
            Preconditions.checkNotNull(this.exceptions);
            this.callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList(this.exceptions)));
        }
    }

    @Override
    public final void cleanup() {
        List list = this.exceptions;
        if (list != null) {
            this.pool.release(list);
        }
        // Set to null so a later loadData acquires a fresh list instead of writing into the
        // released one.
        this.exceptions = null;
        Iterator it = this.fetchers.iterator();
        while (it.hasNext()) {
            ((DataFetcher) it.next()).cleanup();
        }
    }

    @Override
    public final void cancel() {
        // The flag is set before the fetchers are cancelled, so callbacks that arrive during
        // cancellation stop in startNextFetcher.
        this.isCancelled = true;
        Iterator it = this.fetchers.iterator();
        while (it.hasNext()) {
            ((DataFetcher) it.next()).cancel();
        }
    }

    @Override
    public final DataSource getDataSource() {
        return ((DataFetcher) this.fetchers.get(0)).getDataSource();
    }

    @Override
    public final void loadData(Priority priority, DataCallback dataCallback) {
        this.priority = priority;
        this.callback = dataCallback;
        // The list is acquired only once, so errors from every fetcher tried gather in the same
        // list.
        if (this.exceptions == null) {
            this.exceptions = (List) this.pool.acquire();
        }
        ((DataFetcher) this.fetchers.get(this.currentIndex)).loadData(priority, this);
        // A cancel that arrived while the current fetcher was starting is passed on to all
        // fetchers again.
        if (this.isCancelled) {
            cancel();
        }
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        List list = this.exceptions;
        Preconditions.checkNotNull(list);
        list.add(exc);
        startNextFetcher();
    }

    @Override
    public final void onDataReady(Object obj) {
        // A null result counts as a miss and moves on to the next fetcher without recording an
        // exception.
        if (obj != null) {
            this.callback.onDataReady(obj);
        } else {
            startNextFetcher();
        }
    }
}
