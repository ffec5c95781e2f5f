package reactiveimmediate;

import io.reactivex.internal.schedulers.ImmediateThinScheduler;

import reactivecore.Scheduler;

/**
 * Runs each task at once on the calling thread; callers subscribe directly instead of hopping.
 */
public final class ImmediateScheduler extends Scheduler {
    public static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

    private ImmediateScheduler() {
        super(ImmediateThinScheduler.INSTANCE);
    }
}
