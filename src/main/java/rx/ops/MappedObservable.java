/*
 * Source wrapper whose behaviour depends on mode, and both paths are built on MultiModeObserver.
 * With mode 0, source is subscribed directly and its terminal signal is delivered downstream
 * through the scheduler. With any other mode, the subscription to source itself runs as a task on
 * the scheduler.
 */
package rx.ops;

import io.reactivex.Scheduler;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import com.bumptech.glide.e_2;

public class MappedObservable extends e_2 {

    public final e_2 source;
    public final Scheduler mapper;
    public final int mode;

    public MappedObservable(e_2 source, Scheduler mapper, int mode) {
        this.mode = mode;
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        switch (mode) {
            case 0:
                source.subscribe(new MultiModeObserver(observer, mapper));
                break;
            default:
                // The observer gets onSubscribe before the task is scheduled. The scheduled task
                // is stored in the SequentialDisposable held in target, so disposing the
                // MultiModeObserver also cancels a subscription that has not yet started.
                MultiModeObserver os = new MultiModeObserver(source, observer);
                observer.onSubscribe(os);
                DisposableHelper.replace(((SequentialDisposable) os.target), mapper.scheduleDirect(os));
                break;

        }
    }
}
