/*
 * Per-page record of a pending timeout subscription, its listener, flags and a queue.
 * WelvaVikTransitionSynchronizer reuses one record per page location.
 */
package com.samsung.android.app.welvavik.utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public final class TransitionState {
    public Disposable subscription = null;
    public TransitionListener listener = null;
    public int flags = 0;
    public final ArrayList queue = new ArrayList();
}
