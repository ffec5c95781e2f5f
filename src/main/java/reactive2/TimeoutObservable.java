/*
 * Fires on a timer: each observer gets a new ScheduledTask as its subscription, and that task is
 * scheduled on the scheduler after a fixed delay. The handle returned by scheduling is stored into
 * the task through DisposableHelper.replace.
 */
package reactive2;

import io.reactivex.Scheduler;
import rx.Subscription;

import rx.ops.ScheduledTask;

import app.rx.disposable.DisposableHelper;

import com.samsung.context.sdk.samsunganalytics.internal.sender.ReactiveSource;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class TimeoutObservable extends ReactiveSource
{
    public final TimeUnit unit;
    public final long timeout;
    public final Scheduler scheduler;

    public TimeoutObservable(TimeUnit unit, Scheduler scheduler)
    {
        // The delay is always 30, measured in the unit passed to the constructor, so
        // TimeUnit.SECONDS gives 30 seconds.
        timeout = 30L;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeObserver(Subscription observable)
    {
        ScheduledTask parent=new ScheduledTask(1, observable);
        observable.onSubscribe(parent);
        Disposable d = scheduler.scheduleDirect(parent, timeout, unit);
        int mode = 1;

        switch(mode) {
            case 0:
                DisposableHelper.replace(parent, d);
                break;
            default:
                DisposableHelper.replace(parent, d);
                break;
        }

    }
}
