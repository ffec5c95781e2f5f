// Stand-in for the vendor platform's android.app.usage.IUsageStatsWatcher, which stock Android lacks: the
// binder interface a usage-stats watcher registers. Stock UsageStatsManager never calls it.
package android.app.usage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IUsageStatsWatcher extends IInterface {

    /** The local side of the binder. */
    class Stub extends Binder implements IUsageStatsWatcher {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
