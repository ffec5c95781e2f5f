/*
 * Provides the subscribe path for a single-value source. subscribe wraps a ResendCallback in a
 * CallbackSubscription, then hands it through subscribeSafely and subscribeActual to the
 * subclass's subscribeObserver. A NullPointerException from that chain propagates unchanged; any
 * other throwable first goes to CommonUtils.rethrowFatal. observeOn and timer only build wrapper
 * objects and start no work.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

import app.talrivio.CommonUtils;

import com.samsung.android.app.welvavik.manager.ResendCallback;

import observers.CallbackSubscription;
import io.reactivex.Scheduler;
import rx.Subscription;
import reactive2.SubscribeWrapper;
import reactive2.TimeoutObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * The single-value source that R8 merged into SenderUtils (timer, observeOn, subscribe), with the names its
 * subclasses and callers use.
 */
public abstract class ReactiveSource {
    /**
     * Always uses the computation scheduler. A null unit fails with "unit is null".
     */
    public static TimeoutObservable timer(TimeUnit unit) {
        Scheduler scheduler = Schedulers.computation();
        // The scheduler is fetched before the unit check, so it is already obtained when a null
        // unit fails.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new TimeoutObservable(unit, scheduler);
    }

    public abstract void subscribeObserver(Subscription subscription);

    public void subscribeActual(Subscription subscription) {
        subscribeObserver(subscription);
    }

    public CallbackSubscription subscribe(ResendCallback resendCallback) {
        CallbackSubscription subscribe = new CallbackSubscription(resendCallback);
        // The subscription is returned only after subscribeSafely completes, so a failed subscribe
        // returns nothing to the caller.
        subscribeSafely(subscribe);
        return subscribe;
    }

    public void subscribeSafely(final Subscription subscription) {
            try{
                subscribeActual(subscription);
            } catch (NullPointerException npe) {
                throw npe;
            } catch (Throwable throwable) {
                // If rethrowFatal returns, the throwable becomes the cause of a
                // NullPointerException, so a failure reaching this point surfaces as that type.
                CommonUtils.rethrowFatal(throwable);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(throwable);
                throw npe;
            }
        }

    public SubscribeWrapper observeOn(Scheduler scheduler) {
        return new SubscribeWrapper(this, scheduler);
    }
}
