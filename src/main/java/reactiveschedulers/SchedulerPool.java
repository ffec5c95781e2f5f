package reactiveschedulers;

import io.reactivex.schedulers.Schedulers;

import reactivecore.Scheduler;

/**
 * Shared schedulers for background work.
 */
public final class SchedulerPool {
    /** Blocking work such as provider queries: a growing pool of reused threads. */
    public static final Scheduler background = new Scheduler(Schedulers.io());

    private SchedulerPool() {
    }
}
