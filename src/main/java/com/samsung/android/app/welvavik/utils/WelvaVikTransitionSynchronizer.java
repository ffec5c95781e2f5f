/*
 * Keeps one TransitionState per page location and arms a timeout that prepares the page's
 * TransitionListener. setMonitorListener reuses or creates the page's state, cancels any timer
 * still pending on it and stores the new listener. With a zero timeout the listener is prepared at
 * once; otherwise a TransitionCallback prepares it on the main thread when the timer fires and
 * then clears the subscription. Calling again for the same page before the timer fires cancels the
 * earlier timer.
 */
package com.samsung.android.app.welvavik.utils;

import android.util.Log;

import com.samsung.android.app.welvavik.pages.PageLocation;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class WelvaVikTransitionSynchronizer {
    public static final String TAG = "WelvaVikTransitionSynchronizer";
    /**
     * Maps PageLocation to TransitionState. Entries are added on first use, and this class never
     * removes them.
     */
    public final HashMap states = new HashMap();

    public final void setMonitorListener(PageLocation pageLocation, TransitionListener transitionListener, long timeoutMillis) {
        Log.d(TAG, "setTransitionMonitorListener() timeoutMillis = " + timeoutMillis + ", listener = " + transitionListener);
        // The fresh state is used only when the page has none yet.
        TransitionState transitionState = new TransitionState();
        HashMap hashMap = this.states;
        TransitionState transitionState2 = (TransitionState) hashMap.get(pageLocation);
        if (transitionState2 != null) {
            transitionState = transitionState2;
        }
        // Cancelling first stops a stale timer from preparing an older listener after this call.
        Disposable scheduledTask = transitionState.subscription;
        if (scheduledTask != null) {
            scheduledTask.dispose();
            transitionState.subscription = null;
        }
        hashMap.put(pageLocation, transitionState);
        transitionState.listener = transitionListener;
        // A zero timeout prepares the listener at once on the calling thread and arms no timer. A
        // null listener is then only stored.
        if (timeoutMillis == 0) {
            if (transitionListener != null) {
                transitionListener.onPrepare();
                transitionListener.runAfter(new ActionRunnable(0));
                return;
            }
            return;
        }
        TransitionCallback transitionCallback = new TransitionCallback(this, transitionListener, transitionState);
        // observeOn moves the callback to the Android main thread, so for timed calls onPrepare
        // runs there. The Disposable is kept so that a later call can cancel it or the callback
        // can clear it.
        Disposable timeoutTask = Completable.timer(timeoutMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(transitionCallback);
        transitionState.subscription = timeoutTask;
    }
}
