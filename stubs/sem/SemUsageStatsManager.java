// Stand-in for the vendor members of android.app.usage.UsageStatsManager that stock Android lacks: stock usage
// stats have no watchers, so none is ever called.
package sem;

import android.app.usage.IUsageStatsWatcher;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;

import java.util.List;

public final class SemUsageStatsManager {
    private SemUsageStatsManager() {
    }

    public static void registerUsageStatsWatcher(UsageStatsManager usageStatsManager, IUsageStatsWatcher watcher,
            List<ComponentName> components) {
    }

    public static void unregisterUsageStatsWatcher(UsageStatsManager usageStatsManager, IUsageStatsWatcher watcher) {
    }
}
