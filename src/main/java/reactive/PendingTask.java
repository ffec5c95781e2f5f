package reactive;

import io.reactivex.disposables.Disposable;

/**
 * A subscription whose result has not come yet. cancel() disposes it, so the result, when it
 * comes, is dropped.
 */
public interface PendingTask extends Disposable {

    default void cancel() {
        dispose();
    }
}
