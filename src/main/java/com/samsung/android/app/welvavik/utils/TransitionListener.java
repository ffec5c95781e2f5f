/*
 * In the shown callers, onPrepare is always called before runAfter receives its follow-up
 * Runnable.
 */
package com.samsung.android.app.welvavik.utils;

public interface TransitionListener {
    void onPrepare();

    void runAfter(Runnable runnable);
}
