/*
 * Hands the downstream a DisposableSubscriber first, then schedules a SubmittedTask on the
 * scheduler and stores the returned Disposable inside that subscriber.
 */
package reactive;

import androidx.appcompat.widget.SubmittedTask;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import app.rx.disposable.DisposableHelper;

/**
 * Subscribes to the upstream source on the specified scheduler.
 */
public final class SubscribeOnFlowable extends UpstreamFlowable {
    public final Scheduler scheduler;

    public SubscribeOnFlowable(CallableFlowable source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final Observer s) {
        final DisposableSubscriber sas = new DisposableSubscriber(s);
        // Calling onSubscribe before scheduling lets the downstream dispose even before the task
        // runs. Disposing sas then also cancels the scheduled task.
        s.onSubscribe(sas);

        DisposableHelper.setOnce(sas, scheduler.scheduleDirect(new SubmittedTask(this, 13, sas)));
    }
}
