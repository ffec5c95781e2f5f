package mod;

import com.samsung.android.app.clockpack.manager.MODManager;
import com.samsung.android.app.clockpack.manager.ModToastFinishedRunnable;

/**
 * Tells the MODManager listener that the last AOD toast is gone: mode 0 when a forced screen off
 * is pending, mode 1 otherwise.
 */
public final class ToastFinishedTask implements Runnable {
    public final ModToastFinishedRunnable runnable;
    public final int mode;

    public ToastFinishedTask(ModToastFinishedRunnable runnable, int mode) {
        this.runnable = runnable;
        this.mode = mode;
    }

    @Override
    public void run() {
        MODManager.Listener target = MODManager.getListener(this.runnable.callback.modManager);
        if (this.mode == 0) {
            target.onBrariRioHidden();
        } else {
            target.onChargingDone();
        }
    }
}
