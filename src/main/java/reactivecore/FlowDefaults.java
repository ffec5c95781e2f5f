package reactivecore;

import io.reactivex.Flowable;

/**
 * Defaults shared by the reactive sources.
 */
public final class FlowDefaults {
    /** Prefetch size of the queues between threads (128 unless rx2.buffer-size is set). */
    public static final int bufferSize = Flowable.bufferSize();

    private FlowDefaults() {
    }
}
