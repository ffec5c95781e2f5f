package rx;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * A scheduler that runs its work on another RxJava scheduler, so the served schedulers (io,
 * computation, an executor's) stand where the code names this type.
 */
public class Scheduler extends io.reactivex.Scheduler {
    public final io.reactivex.Scheduler delegate;

    public Scheduler(io.reactivex.Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return delegate.scheduleDirect(run, delay, unit);
    }

    @Override
    public long now(TimeUnit unit) {
        return delegate.now(unit);
    }
}
