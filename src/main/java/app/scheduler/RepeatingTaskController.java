package app.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

/**
 * Runs a test task again and again on its own thread: message 100 on handler runs one pass. The
 * caller starts handlerThread, builds handler on its looper and quits the thread to stop.
 */
public final class RepeatingTaskController {
    public final Object context;
    public final Object handlerThread = new HandlerThread("RepeatingTaskController");
    public PowerManager powerManager;
    public Handler handler;

    public RepeatingTaskController(Context context) {
        this.context = context;
    }
}
