package rx.observers;

import app.device.ClockFaceUtils;
import app.talrivio.CommonUtils;
import app.rx.disposable.DisposableHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs onComplete when the completable it subscribes to completes; an error goes to the global
 * handler. Disposing it before then cancels the upstream, so the task never runs.
 */
public final class ScheduledTask extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
    public final Runnable onComplete;

    public ScheduledTask(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onComplete() {
        try {
            onComplete.run();
        } catch (Throwable e) {
            CommonUtils.rethrowFatal(e);
            ClockFaceUtils.reportUnhandledError(e);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        ClockFaceUtils.reportUnhandledError(e);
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
