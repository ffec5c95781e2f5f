/*
 * Observer that passes every signal straight to the downstream and tracks two disposables. One is
 * the upstream, set in onSubscribe. The other is held in this object itself, and
 * SubscribeOnFlowable fills it with its scheduled task. dispose clears both.
 */
package reactive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import app.rx.disposable.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that forwards every signal to the downstream observer and, when disposed,
 * disposes both its upstream and itself.
 */
public final class DisposableSubscriber extends AtomicReference implements Observer, Disposable {

    public final Observer downstream;

    public final AtomicReference upstreamSubscription;

    public DisposableSubscriber(Observer downstream) {
        this.downstream = downstream;
        this.upstreamSubscription = new AtomicReference();
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstreamSubscription);
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        // Checks only this object's own slot, so it becomes true once dispose has run, even if no
        // upstream was ever set.
        return DisposableHelper.isDisposed((Disposable) get());
    }

    @Override
    public final void onSubscribe(Disposable s) {
        DisposableHelper.setOnce(this.upstreamSubscription, s);
    }

    @Override
    public final void onNext(Object t) {
        this.downstream.onNext(t);
    }

    @Override
    public final void onError(Throwable t) {
        this.downstream.onError(t);
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }
}
