package rx.ops;

import io.reactivex.Scheduler;

import com.bumptech.glide.e_2;

/**
 * The observe-on form of MappedObservable: mode 0 delivers the source's terminal signal on the
 * scheduler.
 */
public final class ObserveOnObservable extends MappedObservable {

    public ObserveOnObservable(e_2 source, Scheduler scheduler, int mode) {
        super(source, scheduler, mode);
    }
}
