/*
 * Completable source that delays the completion of another source by a fixed time on a given
 * scheduler. subscribeActual wraps each incoming observer in a new DelayObserver and subscribes
 * that to source, so every subscription keeps its own pending-signal state.
 */
package rx.ops;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.CompletableObserver;

import com.bumptech.glide.e_2;

public final class DelayObservable extends e_2 {

    public final e_2 source;
    public final long time;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public DelayObservable(e_2 source, long time, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.time = time;
        this.unit = unit;
        this.scheduler = scheduler;
        // Always false in this class, so an error is passed on with zero delay while completion
        // waits the full time.
        this.delayError = false;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        DelayObserver o = new DelayObserver(observer, time, unit, scheduler, delayError);
        source.subscribe(o);
    }
}
