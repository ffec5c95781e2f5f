package rx;

import io.reactivex.SingleObserver;

/**
 * Receives the one result of a single-value source: onSubscribe, then onSuccess or onError.
 */
public interface Subscription<T> extends SingleObserver<T> {
}
