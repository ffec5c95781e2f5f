package ambient;

import android.os.Handler;
import android.os.Looper;

/**
 * The watch-face timer: runs callback after a delay on the main looper and remembers when it was
 * last (re)started, so a late tick can restart it instead of running.
 */
public final class AmbientHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable callback;
    public long lastTime;

    public AmbientHandler(Runnable callback) {
        this.callback = callback;
    }

    /** Drops a pending run and schedules callback after firstDelay ms; delay is the tick period. */
    public void restart(long firstDelay, long delay) {
        lastTime = System.currentTimeMillis();
        handler.removeCallbacks(callback);
        handler.postDelayed(callback, Math.max(0L, Math.min(firstDelay, delay)));
    }
}
