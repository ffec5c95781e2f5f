/*
 * Connects a single-value source to a ResendCallback. onSubscribe keeps the first upstream handle
 * in the atomic reference, and onSuccess passes the value on. onError only marks the subscription
 * finished and logs the error. dispose and cancel set the flag and release the upstream handle.
 */
package observers;

import android.util.Log;

import com.samsung.android.app.welvavik.manager.ResendCallback;

import io.reactivex.disposables.Disposable;
import reactive.PendingTask;
import rx.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands the single value of a source to a callback, once. cancel() (or dispose()) before the value arrives stops
 * the source and the callback never runs.
 */
public final class CallbackSubscription extends AtomicReference<Disposable> implements Subscription, Disposable, PendingTask {
    public final ResendCallback callback;
    public volatile boolean cancelled;

    public CallbackSubscription(ResendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A handle that arrives after cancelling, or after one is already held, is disposed at
        // once, so at most one upstream is kept.
        if (cancelled || !compareAndSet(null, d)) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(Object value) {
        if (cancelled) {
            return;
        }
        // The flag is set before the callback, so an onSuccess that comes later returns at the
        // check above.
        cancelled = true;
        callback.accept(value);
    }

    @Override
    public void onError(Throwable t) {
        cancelled = true;
        Log.w("CallbackSubscription", "source failed", t);
    }

    @Override
    public void dispose() {
        cancelled = true;
        // getAndSet clears the handle, so repeated disposes stop the upstream once.
        Disposable upstream = getAndSet(null);
        if (upstream != null) {
            upstream.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    @Override
    public void cancel() {
        dispose();
    }
}
