/*
 * Runs each command on the AppRuntime singleton's shared four-thread worker pool.
 */
package runtime;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor
{
    @Override
    public void execute(Runnable command)
    {
        AppRuntime.getInstance().pools.executor.execute(command);
    }
}
