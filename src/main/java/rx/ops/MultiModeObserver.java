/*
 * Observer and task whose behaviour is fixed by the constructor that built it. In mode 1, value
 * holds a source and target holds a SequentialDisposable; run subscribes to that source, and the
 * upstream's terminal signals go straight to downstream. In mode 0, target holds a Scheduler;
 * terminal signals are moved onto that scheduler, and run then emits them. In both modes the
 * object's own AtomicReference slot holds the current upstream or scheduled disposable.
 */
package rx.ops;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

import com.bumptech.glide.e_2;

public final class MultiModeObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {

    public final CompletableObserver downstream;
    /**
     * Typed Object because it holds a SequentialDisposable in mode 1 and a Scheduler in mode 0.
     * The casts in the other methods rely on mode matching the constructor used.
     */
    public final Object target;
    /**
     * In mode 1, the source that run subscribes to. In mode 0, the pending error, where null means
     * completion.
     */
    public Object value;
    public final int mode;

    public MultiModeObserver(e_2 source, CompletableObserver downstream) {
        this.mode = 1;
        this.downstream = downstream;
        this.value = source;
        this.target = new SequentialDisposable();
    }

    public MultiModeObserver(CompletableObserver downstream, Scheduler scheduler) {
        this.mode = 0;
        this.downstream = downstream;
        this.target = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        switch (mode) {
            case 1:
                // Mode 1 does not forward onSubscribe, because MappedObservable has already given
                // downstream this object before scheduling run.
                DisposableHelper.setOnce(this, d);
                break;
            case 0:
                if (DisposableHelper.setOnce(this, d)) {
                    downstream.onSubscribe(this);
                }
                break;
        }

    }

    @Override
    public void onError(Throwable e) {
        switch (mode) {
            case 1:
                downstream.onError(e);
                break;
            case 0:
                value = e;
                // The error is stored before the task is scheduled, so run finds it when it
                // executes on the scheduler.
                DisposableHelper.replace(this, ((Scheduler)target).scheduleDirect(this));
                break;
        }
    }

    @Override
    public void dispose() {
        switch (mode) {
            case 1:
                // Disposes both the upstream subscription and the scheduled subscribe task in
                // target, whichever of them is live.
                DisposableHelper.dispose(this);
                ((SequentialDisposable)target).dispose();
                break;
            case 0:
                DisposableHelper.dispose(this);
                break;
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void onComplete() {
        switch (mode) {
            case 1:
                downstream.onComplete();
                break;
            case 0:
                DisposableHelper.replace(this, ((Scheduler)target).scheduleDirect(this));
                break;
        }
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((e_2) value).subscribe(this);
                break;
            case 0:
                Throwable ex = (Throwable) value;
                if (ex != null) {
                    // Cleared only on the error path, because on completion value is already null.
                    value = null;
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
                break;
        }
    }

}
