package callbacks;

import io.reactivex.functions.Action;

/**
 * A piece of work that can be posted as a Runnable or run as an Rx action.
 */
public interface Task extends Runnable, Action {
    @Override
    void run();
}
