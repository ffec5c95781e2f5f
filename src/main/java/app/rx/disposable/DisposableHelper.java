/*
 * Manages a disposable held in an AtomicReference, using the DISPOSED constant as a mark that the
 * slot is closed for good. replace swaps in a new value, setOnce fills an empty slot only once,
 * and dispose closes the slot and disposes what it held. Each loops on compare-and-set so that
 * concurrent callers agree on one winner.
 */
package app.rx.disposable;

import app.device.ClockFaceUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper implements Disposable {
    DISPOSED;

    public static boolean isDisposed(Disposable disposable) {
        return disposable == DISPOSED;
    }

    public static boolean replace(AtomicReference atomicReference, Disposable disposable) {
        Disposable disposable2;
        boolean succeeded;
        while (true) {
            disposable2 = (Disposable) atomicReference.get();
            // A closed slot accepts nothing: the incoming disposable is disposed at once and false
            // is returned.
            if (disposable2 == DISPOSED) {
                if (disposable == null) {
                    return false;
                }
                disposable.dispose();
                return false;
            }
            boolean done = false;
            while (true) {
                // The previous value is not disposed. If the swap fails while the slot still holds
                // it, try again; otherwise reread.
                if (atomicReference.compareAndSet(disposable2, disposable)) {
                    done = true;
                } else if (atomicReference.get() == disposable2) {
                    continue;
                }
                succeeded = done;
                break;
            }
            if (succeeded) {
                break;
            }
            // The reference changed meanwhile: retry with its new value.
        }
        return true;
    }

    public static boolean setOnce(AtomicReference atomicReference, Disposable disposable) {
        boolean done;
        Objects.requireNonNull(disposable, "d is null");
        boolean set = false;
        while (true) {
            if (atomicReference.compareAndSet(null, disposable)) {
                set = true;
                break;
            }
            if (atomicReference.get() != null) {
                break;
            }
        }
        done = set;
        if (done) {
            return true;
        }
        // The slot was already filled, so the new disposable is disposed; a slot that was only
        // closed is not reported as an error.
        disposable.dispose();
        if (atomicReference.get() == DISPOSED) {
            return false;
        }
        ClockFaceUtils.onError(new ProtocolViolationException("Disposable already set!"));
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isDisposed() {
        return true;
    }

    public static void dispose(AtomicReference atomicReference) {
        Disposable disposable = (Disposable) atomicReference.get();
        Disposable andSet;
        Disposable disposable2 = DISPOSED;
        // getAndSet lets only one caller see the old value, so it is disposed at most once.
        if (disposable != disposable2 && (andSet = (Disposable) atomicReference.getAndSet(disposable2)) != disposable2 && andSet != null) {
            andSet.dispose();
        }
    }
}
