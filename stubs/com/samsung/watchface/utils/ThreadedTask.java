// Stand-in for the watch-face engine library this app bundles (absent here): runs tasks one after another on its own
// background thread.
package com.samsung.watchface.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadedTask {
    private final HandlerThread thread;
    private final Handler handler;

    public ThreadedTask(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postTask(ThreadedTask task, Runnable runnable) {
        task.handler.post(runnable);
    }

    public void quit() {
        thread.quitSafely();
    }
}
