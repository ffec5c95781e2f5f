/*
 * Moves upstream signals onto a scheduler worker so the downstream receives them there. onNext,
 * onError and onComplete store the value or terminal state, and schedule run only when the
 * inherited int counter moves up from 0. So at most one drain runs at a time, and extra signals
 * only raise its missed count. run empties the queue into the downstream, and checkTerminated
 * decides when to stop. Queue fusion lets this read the upstream's queue directly, or lets the
 * downstream poll this object instead.
 */
package reactive;

import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import app.talrivio.CommonUtils;
import io.reactivex.Observer;
import io.reactivex.Scheduler.Worker;
import app.device.ClockFaceUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.observers.BasicIntQueueDisposable;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * Delivers upstream signals to the downstream observer on the given worker.
 */
public final class ObserveOnSubscriber extends BasicIntQueueDisposable implements Observer, Runnable {
    public final Observer downstream;
    public final Worker worker;
    public final boolean delayError;
    public final int prefetch;

    public Disposable upstreamSubscription;
    public SimpleQueue queue;
    public Throwable error;
    public volatile boolean done;
    public volatile boolean cancelled;

    /**
     * 1 when the upstream fused synchronously, 2 when it fused asynchronously, 0 otherwise.
     */
    public int sourceMode;
    public boolean outputFused;

    public ObserveOnSubscriber(Observer downstream, Worker worker, boolean delayError, int prefetch) {
        this.downstream = downstream;
        this.worker = worker;
        this.delayError = delayError;
        this.prefetch = prefetch;
    }

    @Override
    public final void onComplete() {
        if (done) {
            return;
        }
        done = true;
        // done is set before the counter check, so a drain that is already running sees it on its
        // next pass.
        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (done) {
            // A signal after termination cannot go downstream, so the error is reported globally
            // instead.
            ClockFaceUtils.reportUnhandledError(e);
            return;
        }
        error = e;
        done = true;
        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public final void onSubscribe(Disposable s) {

        Disposable upstream = upstreamSubscription;

        // Becomes 1 only for the first non-null Disposable. A null is reported, and a second
        // Disposable is disposed and reported.
        int activeUpstreams = 0;

        if (s == null) {
            ClockFaceUtils.reportUnhandledError(new NullPointerException("next is null"));
        } else if (upstream != null) {
            s.dispose();
            ClockFaceUtils.reportUnhandledError(new ProtocolViolationException("Disposable already set!"));
        } else {
            activeUpstreams = 1;
        }

        if (activeUpstreams != 0) {
            upstreamSubscription = s;

            if (s instanceof QueueDisposable) {
                QueueDisposable qs = (QueueDisposable) s;

                // Requests sync or async fusion. BOUNDARY tells the source that values are
                // consumed across a thread boundary.
                int inputFused = qs.requestFusion(QueueDisposable.ANY | QueueDisposable.BOUNDARY);

                // The source already holds all of its values: drain right away
                if (inputFused == 1) {
                    sourceMode = inputFused;
                    queue = qs;
                    done = true;

                    downstream.onSubscribe(this);

                    if (getAndIncrement() == 0) {
                        worker.schedule(this);
                    }
                    return;
                }
                // The source's queue is used directly and filled later
                if (inputFused == 2) {
                    sourceMode = inputFused;
                    queue = qs;

                    downstream.onSubscribe(this);
                    return;
                }
            }
            queue = new SpscLinkedArrayQueue(prefetch);

            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(Object t) {
        if (done) {
            return;
        }

        // In async mode the upstream fills the fused queue itself and onNext only triggers a
        // drain, so the value is not offered twice.
        if (sourceMode != 2) {
            queue.offer(t);
        }

        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public final void dispose() {
        if (!cancelled) {
            cancelled = true;

            upstreamSubscription.dispose();
            worker.dispose();

            // If no drain is running, the queue is cleared here. Otherwise the increment makes the
            // running drain loop again, see cancelled and clear the queue in checkTerminated. A
            // fused downstream owns the queue, so it is left alone.
            if (!outputFused) {
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }
    }

    public final boolean checkTerminated(boolean d, boolean empty, Observer a) {
        if (cancelled) {
            queue.clear();
            return true;
        }
        // With delayError, an error waits until the queue is empty. Without it, an error ends at
        // once and drops queued values, while completion still waits for the queue to drain.
        // Setting cancelled and disposing the worker stops further drains.
        if (d) {
            Throwable e = error;
            if (delayError) {
                if (empty) {
                    cancelled = true;
                    if (e != null) {
                        a.onError(e);
                    } else {
                        a.onComplete();
                    }
                    worker.dispose();
                    return true;
                }
            } else {
                if (e != null) {
                    cancelled = true;
                    queue.clear();
                    a.onError(e);
                    worker.dispose();
                    return true;
                } else
                if (empty) {
                    cancelled = true;
                    a.onComplete();
                    worker.dispose();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void run() {
        if (outputFused) {
            int missed = 1;

            for (;;) {
                if (cancelled) {
                    return;
                }

                boolean d = done;
                Throwable e = error;

                if (!delayError && d && e != null) {
                    cancelled = true;
                    downstream.onError(error);
                    worker.dispose();
                    return;
                }

                // The downstream polls the queue itself, so onNext(null) only tells it that values
                // are ready.
                downstream.onNext(null);

                if (d) {
                    cancelled = true;
                    e = error;
                    if (e != null) {
                        downstream.onError(e);
                    } else {
                        downstream.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                // Subtracts the passes already handled. If signals arrived meanwhile, the result
                // stays positive and the loop runs again: a counter of 3 with missed 1 leaves 2,
                // and the next pass subtracts 2 to reach 0.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
            return;
        }

        int missed = 1;

        Observer a = downstream;
        SimpleQueue q = queue;

        for (;;) {

            if (checkTerminated(done, q.isEmpty(), a)) {
                return;
            }

            for (;;) {

                // done is read before poll. If it was true and poll then returns null, no further
                // value can arrive, so terminating is correct.
                boolean d = done;
                Object v;

                try {
                    v = q.poll();
                } catch (Throwable ex) {
                    CommonUtils.rethrowFatal(ex);
                    // A failing poll is terminal: the upstream is cancelled, queued values are
                    // dropped and the error goes downstream.
                    cancelled = true;
                    upstreamSubscription.dispose();
                    q.clear();
                    a.onError(ex);
                    worker.dispose();
                    return;
                }
                boolean empty = v == null;

                if (checkTerminated(d, empty, a)) {
                    return;
                }

                if (empty) {
                    break;
                }

                a.onNext(v);
            }

            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return cancelled;
    }

    @Override
    public final boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final void clear() {
        queue.clear();
    }

    @Override
    public final Object poll() throws Exception {
        return queue.poll();
    }

    @Override
    public final int requestFusion(int mode) {
        // Accepts mode 2 when requested; run then only signals, and the downstream uses the queue
        // methods above.
        if ((mode & QueueDisposable.ASYNC) != 0) {
            outputFused = true;
            return QueueDisposable.ASYNC;
        }
        return QueueDisposable.NONE;
    }
}
