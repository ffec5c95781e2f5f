package rx.ops;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;

/**
 * index picks the action in run(). With 0, target is a CompletableObserver and gets onComplete. With any
 * other value, target is a SingleObserver and gets onSuccess(0L).
 */
public final class ScheduledTask extends AtomicReference<Disposable> implements Disposable, Runnable {

    public final int index;
    public final Object target;

    public ScheduledTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void dispose() {
        // Disposes the scheduler handle stored in this reference, which cancels the pending run.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void run() {
        int i = index;
        Object t = this.target;
        switch (i) {
            case 0:
                ((CompletableObserver) t).onComplete();
                break;
            default:
                ((SingleObserver) t).onSuccess(0L);
                break;
        }
    }

}
