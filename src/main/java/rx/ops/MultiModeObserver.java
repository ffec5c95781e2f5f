package rx.ops;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.core.Scheduler;
import app.rx.core.Subscriber;
import app.rx.disposable.DisposableHelper;
import app.rx.disposables.Disposable;
import app.rx.disposables.SequentialDisposable;

import com.bumptech.glide.e_2;

/**
 * In mode 1, target is a SequentialDisposable and value is the source, which run() subscribes to.
 * In mode 0, target is a Scheduler and value holds a pending error for run().
 */
public final class MultiModeObserver extends AtomicReference<Disposable> implements Subscriber, Disposable, Runnable {

    public final Subscriber downstream;
    public final Object target;
    public Object value;
    public final int mode;

    public MultiModeObserver(e_2 source, Subscriber downstream) {
        this.mode = 1;
        this.downstream = downstream;
        this.value = source;
        this.target = new SequentialDisposable();
    }

    public MultiModeObserver(Subscriber downstream, Scheduler scheduler) {
        this.mode = 0;
        this.downstream = downstream;
        this.target = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        switch (mode) {
            case 1:
                // Downstream is not told here in mode 1, because MappedObservable already passed
                // this observer to it.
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
                // The error must be stored before scheduling so run() can see it.
                value = e;
                DisposableHelper.replace(this, ((Scheduler)target).schedule(this));
                break;
        }
    }

    @Override
    public void dispose() {
        switch (mode) {
            case 1:
                DisposableHelper.dispose(this);
                ((SequentialDisposable)target).dispose();
                break;
            case 0:
                DisposableHelper.dispose(this);
                break;
        }
    }

    @Override
    public void onComplete() {
        switch (mode) {
            case 1:
                downstream.onComplete();
                break;
            case 0:
                DisposableHelper.replace(this, ((Scheduler)target).schedule(this));
                break;
        }
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((e_2) value).T(this);
                break;
            case 0:
                Throwable ex = (Throwable) value;
                // A null value in mode 0 means completion.
                if (ex != null) {
                    value = null;
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
                break;
        }
    }

}
