/*
 * Forwards an Observable's values and failure to two Consumer callbacks. It keeps the upstream
 * Disposable in itself, as an AtomicReference, so dispose can cut it. An error or completion sets
 * the reference to DISPOSED, which stops any later onNext and sends a later error to
 * reportUnhandledError.
 */
package reactivesubscribers;

import app.device.ClockFaceUtils;
import app.talrivio.CommonUtils;
import app.rx.disposable.DisposableHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that hands each value to onNext and a failure to onError. Disposing it cancels the
 * upstream; a failing onNext disposes it and goes to onError.
 */
public final class CallbackSubscriber extends AtomicReference<Disposable> implements Observer, Disposable {
    public final Consumer onNext;
    public final Consumer onError;

    public CallbackSubscriber(Consumer onNext, Consumer onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onNext(Object t) {
        if (isDisposed()) {
            return;
        }
        try {
            onNext.accept(t);
        } catch (Throwable e) {
            // After rethrowFatal, the failure cancels the upstream before going to onError, so no
            // more values are delivered.
            CommonUtils.rethrowFatal(e);
            get().dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (isDisposed()) {
            ClockFaceUtils.reportUnhandledError(t);
            return;
        }
        // Marking disposed before the callback means a second error goes to reportUnhandledError
        // instead of calling onError twice.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(t);
        } catch (Throwable e) {
            CommonUtils.rethrowFatal(e);
            // An error thrown by the error callback is reported together with the original, so
            // neither is lost.
            ClockFaceUtils.reportUnhandledError(new CompositeException(t, e));
        }
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
