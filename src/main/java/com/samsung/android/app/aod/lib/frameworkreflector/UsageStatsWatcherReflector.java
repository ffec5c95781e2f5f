/*
 * Wraps usage stats watcher registration around one usage stats manager. register creates a single
 * watcher stub on first use and registers it through SemUsageStatsManager for the given component
 * list. unRegister unregisters that stub and drops it, so the next register builds a fresh one.
 */
package com.samsung.android.app.aod.lib.frameworkreflector;

import android.app.usage.IUsageStatsWatcher;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;

import app.usage.StatsMarker;
import app.usage.UsageWatcherStub;

import java.util.List;
import sem.SemUsageStatsManager;

public class UsageStatsWatcherReflector {

    private UsageStatsManager mUsageStatsManager;
    private StatsMarker mIUsageStatusWatcher;
    private IUsageStatsWatcher.Stub mIUsageStatsWatcherStub;

    /**
     * Both arguments must be non-null; if either is null, IllegalArgumentException is thrown
     * before anything is stored.
     */
    public UsageStatsWatcherReflector(UsageStatsManager usm, StatsMarker usw){

        if (usm == null || usw == null) {
            throw new IllegalArgumentException();
        }

        mUsageStatsManager = usm;
    }

    public void register(List<ComponentName> componentNameList) {
        // Later calls reuse the existing stub, so calling register again without unRegister passes
        // the same stub with the new list.
        if (mIUsageStatsWatcherStub == null) {
            mIUsageStatsWatcherStub = new UsageWatcherStub();
        }
        SemUsageStatsManager.registerUsageStatsWatcher(mUsageStatsManager, mIUsageStatsWatcherStub, componentNameList);
    }

    public void unRegister() {
        SemUsageStatsManager.unregisterUsageStatsWatcher(mUsageStatsManager, mIUsageStatsWatcherStub);
        // Clearing the field makes the next register create a new stub.
        mIUsageStatsWatcherStub = null;
    }
}
