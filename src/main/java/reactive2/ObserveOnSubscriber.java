/*
 * Sits between a single-result source and its downstream observer, and delivers the success value
 * or the error on the given scheduler rather than on the caller's thread. The AtomicReference
 * holds the current Disposable: first the upstream one from onSubscribe, then the scheduled
 * delivery task, so dispose and isDisposed act on whichever is current.
 */
package reactive2;

import io.reactivex.Scheduler;
import rx.Subscription;

import app.rx.disposable.DisposableHelper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnSubscriber extends AtomicReference<Disposable>
        implements Subscription, Disposable, Runnable {

    public final Subscription downstream;
    public final Scheduler mapper;
    public Object value;
    public Throwable error;

    public ObserveOnSubscriber(Subscription downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.mapper = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // The error is stored before scheduling because run reads it on the scheduler's thread and
        // takes the onError path whenever it is non-null.
        this.error = t;
        DisposableHelper.replace(this, this.mapper.scheduleDirect(this));
    }

    @Override
    public void onSuccess(Object t) {
        this.value = t;
        DisposableHelper.replace(this, this.mapper.scheduleDirect(this));
    }

    @Override
    public void run() {
        Throwable ex = error;
        if (ex != null) {
            downstream.onError(ex);
        } else {
            downstream.onSuccess(value);
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
