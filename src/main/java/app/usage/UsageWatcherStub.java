/*
 * Extends the usage-stats watcher Binder stub without overriding any method.
 */
package app.usage;

import android.app.usage.IUsageStatsWatcher;

public final class UsageWatcherStub extends IUsageStatsWatcher.Stub {
}
