/*
 * Holds the Timer, a main-looper Handler, a running count for thread names, a 66 ms period and no
 * initial delay for FrameTimer2.
 */
package watchface.animation;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

public final class UiTimer2 {
    public long period;
    public final FrameTimer2 timer;
    public long timerCount = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long initialDelay = 0;
    public Timer uiTimer = null;

    public UiTimer2(FrameTimer2 frame) {
        timer = frame;
        period = 66;
    }
}
