/*
 * Keeps one listener registered with a WatchDataProvider for one or more data sources and caches
 * the latest value it receives. A constructor registers the subscriber and records each source in
 * keys, clearSources undoes those registrations, and onValueChanged stores each new value before
 * handing it to the subclass hook.
 */
package app.dataprovider;

import android.util.Log;

import androidx.emoji2.text.WatchDataProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.samsung.watchface.data.common.DataSource;
import app.watch.data.DataValue2;
import app.watch.data.DataListener;

import app.watch.request.ActionRequest;

import app.watch.source.SourceManager;

public abstract class DataSubscriber implements DataListener {
    public final ArrayList<DataSource> keys = new ArrayList<>();
    public DataValue2 data = null;
    public ActionRequest source = null;
    public final WatchDataProvider manager;

    /**
     * Detaches this subscriber from every source in keys, and when it was a source's last
     * listener, drops that source's entry and tells its SourceManager the source is unused. A
     * source whose id the manager rejects is only logged, yet keys is still emptied at the end.
     */
    public final void clearSources() {
        for (DataSource source : keys) {
            SourceManager p = manager.d(source);
            if (!p.isValidSource(source.getId())) {
                Log.i("Watch:DataProvider", String.format("wrong source[%s]", source.getId()));
            } else {
                List<DataListener> list = (List<DataListener>) p.listeners.get(source.getId());
                if (list != null) {
                    list.remove(this);
                    if (list.size() == 0) {
                        p.listeners.remove(source.getId());
                        p.onSourceUnused(source.getId());
                    }
                }
            }
        }
        this.keys.clear();
    }

    public abstract void onDataChanged(DataValue2 data);

    public DataSubscriber(WatchDataProvider manager, ActionRequest req) {
        this.manager = manager;
        this.clearSources();
        for (DataSource r : (HashSet<DataSource>) req.sources) {
            this.manager.addListener(r, this);
            this.keys.add(r);
        }
        this.source = req;
        this.data = source.currentValue();
    }

    public DataSubscriber(WatchDataProvider manager, DataSource dsc) {
        this.manager = manager;
        this.clearSources();
        this.manager.addListener(dsc, this);
        this.keys.add(dsc);
        this.data = this.manager.d(dsc).getValue(dsc);
    }

    @Override
    public final void onValueChanged(DataSource dsc, DataValue2 value) {
        // When built from a request, the incoming value is replaced by the request's current
        // value, so data reflects the whole request and not just the source that fired.
        if (this.source != null)
            value = this.source.currentValue();
        this.data = value;
        this.onDataChanged(value);
    }
}
