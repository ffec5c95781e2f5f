package com.samsung.context.sdk.samsunganalytics.internal.sender;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.widget.Toast;

import app.component.ServiceFactory;
import app.talrivio.CommonUtils;

import com.samsung.android.app.welvavik.manager.ResendCallback;

import observers.CallbackSubscription;
import io.reactivex.Scheduler;
import rx.Subscription;
import reactive2.SubscribeWrapper;
import reactive2.TimeoutObservable;
import io.reactivex.schedulers.Schedulers;
import senders.ReflectionHelper;
import analytics.AnalyticsConfig;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * The single-value source that R8 merged into SenderUtils (timer, observeOn, subscribe), with the names its
 * subclasses and callers use, and the one-letter names under which callers reach SenderUtils' statics.
 */
public abstract class b_2 {
    /**
     * Always uses the computation scheduler. A null unit fails with "unit is null".
     */
    public static TimeoutObservable timer(TimeUnit unit) {
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new TimeoutObservable(unit, scheduler);
    }

    public abstract void K(Subscription subscription);

    public void subscribeActual(Subscription subscription) {
        K(subscription);
    }

    /**
     * Returns the same subscription object that is passed to subscribeActual.
     */
    public CallbackSubscription subscribe(ResendCallback resendCallback) {
        CallbackSubscription subscribe = new CallbackSubscription(resendCallback);
        subscribeSafely(subscribe);
        return subscribe;
    }

    /**
     * A NullPointerException passes through unchanged. Any other throwable not rethrown by
     * CommonUtils.rethrowFatal reaches the caller as an NPE with the original as its cause.
     */
    public void subscribeSafely(final Subscription subscription) {
            try{
                subscribeActual(subscription);
            } catch (NullPointerException npe) {
                throw npe;
            } catch (Throwable throwable) {
                CommonUtils.rethrowFatal(throwable);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(throwable);
                throw npe;
            }
        }

    public SubscribeWrapper observeOn(Scheduler scheduler) {
        return new SubscribeWrapper(this, scheduler);
    }

    public static final ServiceFactory e = SenderUtils.sharedPool;
    public static final ServiceFactory o = SenderUtils.smallPool;

    public static TimeoutObservable L(TimeUnit unit) {
        return timer(unit);
    }

    public final SubscribeWrapper t(Scheduler scheduler) {
        return observeOn(scheduler);
    }

    public final CallbackSubscription I(ResendCallback resendCallback) {
        return subscribe(resendCallback);
    }

    public final void J(Subscription subscription) {
        subscribeSafely(subscription);
    }

    public static ReflectionHelper f(int senderType, Context context, AnalyticsConfig config) {
        return SenderUtils.getSender(senderType, context, config);
    }

    public static ColorStateList g(Context context, TypedArray attrs, int index) {
        return SenderUtils.getColorStateList(context, attrs, index);
    }

    public static Toast s(Context context, int resId, int duration) {
        return SenderUtils.makeDeviceDefaultToast(context, resId, duration);
    }
}
