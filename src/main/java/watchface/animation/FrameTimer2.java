/*
 * Keeps the set of FrameListeners and starts or stops a java.util.Timer held by its UiTimer2 as
 * that set fills and empties. The first listener added while not running creates a named Timer and
 * schedules a UiTimerTask holding the UiTimer2, which in turn points back to this object. Removing
 * the last listener cancels that Timer, clears the UiTimer2 Handler and marks the timer as
 * stopped, so the next add starts it again.
 */
package watchface.animation;

import android.util.Log;

import com.samsung.watchfacestudio.data.models.UiTimerTask;

import java.util.ArrayList;
import java.util.Timer;

public final class FrameTimer2 {
    public UiTimer2 uiTimer;
    public final ArrayList frameListeners = new ArrayList<>();
    public long lastTime = 0L;
    public boolean running = false;

    public FrameTimer2() {
        uiTimer = new UiTimer2(this);
    }

    public final void addFrameListener(FrameListener frameListener) {
        // With no UiTimer2 both add and remove only log a warning and leave the listener set as it
        // is.
        if (uiTimer == null) {
            Log.w("Watch::FrameTimer", "FrameTimer is reset, need to load watchface again");
            return;
        }
        if (!frameListeners.contains(frameListener)) {
            frameListeners.add(frameListener);
        }
        if (!running) {
            lastTime = 0L;
            UiTimer2 uiTimer2 = uiTimer;
            if (uiTimer2.uiTimer == null) {
                // The count feeds the thread name, so the first Timer is named Watch:UiTimer-1.
                uiTimer2.uiTimer = new Timer("Watch:UiTimer-" + (uiTimer2.timerCount += 1L));
                UiTimerTask task = new UiTimerTask(1, uiTimer2);
                long period = uiTimer2.period;
                // With a positive period the task repeats at fixed delay, 66 ms by default;
                // otherwise it runs once.
                if (period > 0L) {
                    uiTimer2.uiTimer.schedule(task, uiTimer2.initialDelay, period);
                } else {
                    uiTimer2.uiTimer.schedule(task, uiTimer2.initialDelay);
                }
            } else {
                Log.w("Watch:UiTimer", "Ui Timer is already running");
            }
            running = true;
        }
    }

    public final void removeFrameListener(FrameListener frameListener) {
        if (uiTimer == null) {
            Log.w("Watch::FrameTimer", "FrameTimer is reset, need to load watchface again");
            return;
        }
        frameListeners.remove(frameListener);
        // Nulling the Timer lets the next add build a fresh one, since a cancelled Timer cannot
        // schedule again.
        if (frameListeners.size() < 1) {
            UiTimer2 uiTimer2 = uiTimer;
            Timer timer = uiTimer2.uiTimer;
            if (uiTimer2.uiTimer != null) {
                timer.cancel();
                uiTimer2.timerCount--;
                uiTimer2.uiTimer = null;
            }
            uiTimer2.handler.removeCallbacksAndMessages(null);
            running = false;
        }
    }
}
