// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the frame clock of
// a watch-face surface. While started it runs the frame task every period; in ambient mode it runs it
// once a minute, on the minute.
package render;

import android.os.Handler;
import android.os.Looper;

public class AmbientHandler {
    private static final long AMBIENT_PERIOD = 60000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameTask;
    private final long periodMs;
    public final int kind;
    private boolean started;
    private boolean ambient;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frameTask.run();
            schedule();
        }
    };

    public AmbientHandler(Runnable frameTask, long periodMs, int kind) {
        this.frameTask = frameTask;
        this.periodMs = Math.max(1L, periodMs);
        this.kind = kind;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stop();
    }

    public void onAmbientChanged(boolean ambient) {
        this.ambient = ambient;
        if (started) {
            start();
        }
    }

    private void schedule() {
        if (!started) {
            return;
        }
        long delay = ambient ? AMBIENT_PERIOD - System.currentTimeMillis() % AMBIENT_PERIOD : periodMs;
        handler.postDelayed(tick, delay);
    }
}
