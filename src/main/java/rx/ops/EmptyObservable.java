/*
 * Source that completes at once: each observer receives EmptyDisposable and then onComplete,
 * synchronously inside subscribeActual. INSTANCE can be shared because the class holds no state.
 */
package rx.ops;

import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

import com.bumptech.glide.e_2;

public final class EmptyObservable extends e_2 {

    public static final EmptyObservable INSTANCE = new EmptyObservable();

    @Override
    public void subscribeActual(CompletableObserver observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }
}
