// Stand-in for the vendor platform's android.app.usage.IUsageStatsWatcher, which stock Android lacks.
package android.app.usage;

public interface IUsageStatsWatcher {

    public abstract static class Stub {
    }
}
