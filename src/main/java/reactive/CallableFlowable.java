package reactive;

import com.bumptech.glide.f_2;
import com.samsung.android.app.welvavik.pages.calendar.CalendarEventTask;

import app.talrivio.CommonUtils;
import core.Observer;
import app.device.ClockFaceUtils;
import observers.DeferredValueDisposable;
import util.ValueChecks;

import java.util.concurrent.Callable;

/**
 * Signals the single value returned by a Callable to each individual observer.
 */
public final class CallableFlowable extends f_2 {

    public final Callable callable;

    public CallableFlowable(CalendarEventTask callable) {
        this.callable = callable;
    }
    @Override
    public final void Y(Observer s) {
        // The observer learns of the subscription before the callable runs, so disposing first
        // skips the call.
        DeferredValueDisposable d = new DeferredValueDisposable(s);
        s.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        Object v;
        try {
            v = callable.call();
            int level = ValueChecks.level;
            if (v == null) {
                throw new NullPointerException("Callable returned a null value."
                        .concat(" Null values are generally not allowed in 3.x operators and sources."));
            }
        } catch (Throwable t) {
            // Fatal errors are rethrown. Others go to the observer, or to the global handler if it
            // has already disposed.
            CommonUtils.rethrowFatal(t);
            if (!d.isDisposed()) {
                s.onError(t);
            } else {
                ClockFaceUtils.reportUnhandledError(t);
            }
            return;
        }
        // Deliver the value depending on the disposable's current state
        int state = d.get();
        // Delivers only when none of the 0x36 bits is set. In state 8 the value is stored, state
        // becomes 16 and onNext gets null. Otherwise state becomes 2 and the value is passed
        // directly. onComplete is skipped if onNext left state 4.
        if ((state & 0x36) == 0) {
            if (state == 8) {
                d.value = v;
                d.lazySet(16);
                v = null;
            } else {
                d.lazySet(2);
            }
            Observer downstream = d.downstream;
            downstream.onNext(v);
            if (d.get() != 4) {
                downstream.onComplete();
            }
        }
    }
}
