/*
 * Cancellation thrown to stop a flow early while remembering which collector aborted it. Stack
 * capture is skipped, so fillInStackTrace leaves an empty trace and throwing stays cheap.
 */
package flow;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
    public final transient kotlinx.coroutines.flow.FlowCollector collector;

    public FlowAbortException(kotlinx.coroutines.flow.FlowCollector collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
