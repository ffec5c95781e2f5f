// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the timer
// task of a face's frame timer (kind 1): each run hands the time since the last frame to the frame
// listeners on the main thread.
package com.samsung.watchfacestudio.data.models;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.TimerTask;

import watchface.animation.FrameListener;
import watchface.animation.FrameTimer2;
import watchface.animation.UiTimer2;

public class UiTimerTask extends TimerTask {
    public final int kind;
    public final UiTimer2 timer;

    public UiTimerTask(int kind, UiTimer2 timer) {
        this.kind = kind;
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.handler.post(() -> {
            FrameTimer2 frames = timer.timer;
            long now = SystemClock.uptimeMillis();
            // The first frame after a start passes 0, which the listeners treat as "update now".
            long delta = frames.lastTime == 0L ? 0L : now - frames.lastTime;
            frames.lastTime = now;
            for (Object listener : new ArrayList<>(frames.frameListeners)) {
                ((FrameListener) listener).onFrameUpdate(delta);
            }
        });
    }
}
