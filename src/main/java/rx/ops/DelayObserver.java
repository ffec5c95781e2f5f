/*
 * Observer that sits between an upstream Completable source and downstream, passing each terminal
 * signal on later through the scheduler. Its own AtomicReference holds first the upstream
 * disposable and then the scheduled task, so dispose cancels whichever one is current. onComplete
 * and onError only schedule run, and run reads error to choose between onError and onComplete
 * downstream.
 */
package rx.ops;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;

public final class DelayObserver extends AtomicReference<Disposable>
        implements CompletableObserver, Runnable, Disposable {

    public final CompletableObserver downstream;
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    /**
     * Written in onError before scheduling, then read and cleared in run. Null there means the
     * signal is completion.
     */
    public Throwable error;

    public DelayObserver(CompletableObserver downstream, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        this.downstream = downstream;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Downstream receives this object rather than the upstream disposable, so disposing it
        // also cancels a scheduled delivery.
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        // With delayError false the error gets zero delay. For example, with time 500 ms,
        // completion arrives after 500 ms but an error is delivered at once, still through the
        // scheduler.
        long delay = delayError ? this.delay : 0L;
        // replace swaps the stored upstream disposable for the scheduled task without disposing
        // the old one.
        DisposableHelper.replace(this, scheduler.scheduleDirect(this, delay, unit));
    }

    @Override
    public void onComplete() {
        DisposableHelper.replace(this, scheduler.scheduleDirect(this, delay, unit));
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void run() {
        Throwable ex = error;
        error = null;
        if (ex != null) {
            downstream.onError(ex);
        } else {
            downstream.onComplete();
        }
    }
}
