// Stand-in for the watch-face engine library this app bundles (absent here): a timer that calls tick on the main
// thread, first after delay ms and then every period ms, until cancelled.
package com.samsung.watchface.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class UiTimer {
    private final long delay;
    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                tick();
                handler.postDelayed(this, period);
            }
        }
    };

    public UiTimer(long delay, long period) {
        this.delay = delay;
        this.period = period;
    }

    public abstract void tick();

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tickRunnable, delay);
        }
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }
}
