/*
 * Source that completes each observer after a fixed delay on the given scheduler. A ScheduledTask
 * with index 0 wraps the observer, is handed to it as its disposable, and is then scheduled. The
 * scheduler's disposable is stored in the task, so disposing the task cancels the pending run.
 */
package rx.ops;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.e_2;

public final class TimerObservable extends e_2 {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    @Override
    public void subscribeActual(CompletableObserver observer) {
        ScheduledTask task;

            task = new ScheduledTask(0, observer);

        // onSubscribe comes before scheduling so the observer holds its disposable before the task
        // is handed to the scheduler, even with zero delay.
        observer.onSubscribe(task);
        Disposable d = scheduler.scheduleDirect(task, delay, unit);
        switch (0) {
            case 1:
                DisposableHelper.replace(task,d);
                break;
            case 0:
                DisposableHelper.replace(task,d);
                break;
        }
    }

    public TimerObservable(long delay, TimeUnit unit, Scheduler d) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = d;
    }
}
