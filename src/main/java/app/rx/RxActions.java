/*
 * One class serving as several small RxJava callbacks, chosen by the kind field: run does nothing
 * for any kind, accept reports or ignores a throwable depending on kind, and toString names three
 * kinds. The no-arg constructor, reached through getInstance, sets kind 20 and creates the shared
 * single-thread executor that submitTask posts to.
 */
package app.rx;

import androidx.appcompat.widget.SubmittedTask;

import app.device.ClockFaceUtils;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import control.Controller;
import util.concurrent.NamedThreadFactory;

import util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class RxActions implements Action, Consumer {

    public static RxActions instance;
    public static ExecutorService executor;

    public int kind;
    private static final int EMPTY_ACTION = 21;
    private static final int EMPTY_CONSUMER = 22;
    private static final int IDENTITY_FUNCTION = 26;

    public RxActions() {
        kind = 20;
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(Executors.defaultThreadFactory(), "RxActions", new AtomicLong(), null, null, null));
    }

    public RxActions(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is ignored and the kind is filtered by knownKind, so RxActions(2, 0)
     * gets kind 0 while RxActions(5, 0) keeps kind 5.
     */
    public RxActions(int kind, int unused) {
        this(knownKind(kind));
    }

    // Kinds outside this set fall back to 0.
    private static int knownKind(int kind) {
        switch (kind) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return kind;
            default:
                return 0;
        }
    }

    /**
     * Lazily creates the instance on the first call; each later call returns the same object.
     */
    public static RxActions getInstance() {
        if (instance == null) {
            instance = new RxActions();
        }
        return instance;
    }

    @Override
    public final void run() {}

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case EMPTY_CONSUMER:
                break;
            case 24:
                // the error is reported as it is
                ClockFaceUtils.reportUnhandledError((Throwable) t);
                break;
            case 27:
                StringUtils.requireNonNull(t);
                throw null;
            default:
                // Kinds without their own case wrap the throwable in
                // OnErrorNotImplementedException before reporting it.
                ClockFaceUtils.reportUnhandledError(new OnErrorNotImplementedException((Throwable) t));
                break;
        }
    }

    /**
     * executor is only assigned by the no-arg constructor, so one must have run before this is
     * called.
     */
    public final void submitTask(Controller controller) {
        executor.submit(new SubmittedTask(this, 12, controller));
    }

    @Override
    public final String toString() {
        switch (kind) {
            case EMPTY_ACTION:
                return "EmptyAction";
            case EMPTY_CONSUMER:
                return "EmptyConsumer";
            case IDENTITY_FUNCTION:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }

}
