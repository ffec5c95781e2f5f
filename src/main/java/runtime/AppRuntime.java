/*
 * Lazily created process-wide singleton that owns the shared worker pools.
 */
package runtime;

import com.bumptech.glide.f_2;

public final class AppRuntime extends f_2
{

    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    public static volatile AppRuntime instance;

    public static AppRuntime getInstance() {
        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check under the lock stops two racing threads from building two instances.
        AppRuntime local = instance;
        if (local != null) {
            return local;
        }
        synchronized(AppRuntime.class) {
            if (instance == null) {
                instance = new AppRuntime();
            }
            return instance;
        }
    }

    public final ExecutorPools pools = new ExecutorPools();

}
