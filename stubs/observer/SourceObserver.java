// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): watches one
// data source of a face and hands each new value to its callback.
package observer;

import sources.SourcePath;

public abstract class SourceObserver {
    public final SourcePath path;
    public Callback callback;
    public Callback observing;

    public SourceObserver(SourcePath path) {
        this.path = path;
    }

    /** Starts handing the values of the source at path to callback, beginning with the current one. */
    public void observe(SourcePath path, Callback callback) {
        this.observing = callback;
        callback.onValue(path.evaluate());
    }

    public interface Callback {
        void onValue(Object value);
    }
}
