package reactivecore;

/**
 * A scheduler whose workers are SchedulerWorkers, each over a worker of the wrapped scheduler.
 */
public class Scheduler extends rx.Scheduler {

    public Scheduler(io.reactivex.Scheduler delegate) {
        super(delegate);
    }

    @Override
    public SchedulerWorker createWorker() {
        return new SchedulerWorker(delegate.createWorker());
    }
}
