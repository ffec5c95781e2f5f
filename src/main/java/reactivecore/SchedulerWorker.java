package reactivecore;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one after another on a worker of the wrapped scheduler; disposing it cancels the
 * tasks not yet run.
 */
public class SchedulerWorker extends Scheduler.Worker {
    public final Scheduler.Worker delegate;

    public SchedulerWorker(Scheduler.Worker delegate) {
        this.delegate = delegate;
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        return delegate.schedule(run, delay, unit);
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public boolean isDisposed() {
        return delegate.isDisposed();
    }
}
