package task;

import android.os.Handler;

/**
 * One clock refresh: the owner prepares the new time, then tick is posted on the owner's handler
 * at the next multiple of period (DispatchRunnable type 6).
 */
public final class ClockUpdateTask {
    public final Owner owner;
    public final long period;
    public final Runnable tick;

    public ClockUpdateTask(Owner owner, long period, Runnable tick) {
        this.owner = owner;
        this.period = period;
        this.tick = tick;
    }

    /** What a clock refresh runs on. */
    public abstract static class Owner {
        public final Handler handler;

        protected Owner(Handler handler) {
            this.handler = handler;
        }

        public abstract void prepare();
    }
}
