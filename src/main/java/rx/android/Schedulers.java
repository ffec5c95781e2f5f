package rx.android;

import io.reactivex.Scheduler;

import reactivemain.MainSchedulers;

/**
 * Android schedulers.
 */
public final class Schedulers {
    private Schedulers() {
    }

    /** The main thread's scheduler. */
    public static Scheduler mainThread() {
        return MainSchedulers.mainThread();
    }
}
