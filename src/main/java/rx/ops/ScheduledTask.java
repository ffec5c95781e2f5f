package rx.ops;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.core.Subscriber;
import app.rx.core.Subscription;
import app.rx.disposable.DisposableHelper;
import app.rx.disposables.Disposable;

/**
 * index picks the action in run(). With 0, target is a Subscriber and gets onComplete. With any
 * other value, target is a Subscription and gets onSuccess(0L).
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
    public void run() {
        int i = index;
        Object t = this.target;
        switch (i) {
            case 0:
                ((Subscriber) t).onComplete();
                break;
            default:
                ((Subscription) t).onSuccess(0L);
                break;
        }
    }

}
