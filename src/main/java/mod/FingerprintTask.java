package mod;

import com.samsung.android.app.clockpack.manager.FingerprintAodListener;
import com.samsung.android.app.clockpack.manager.MODManager;

/**
 * Tells the MODManager listener about a fingerprint on AOD: mode 0 when it starts, mode 1 when it
 * ends and a forced screen off is pending, mode 2 when it ends otherwise.
 */
public final class FingerprintTask implements Runnable {
    public final FingerprintAodListener listener;
    public final int mode;

    public FingerprintTask(FingerprintAodListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        MODManager.Listener target = MODManager.getListener(this.listener.manager);
        switch (this.mode) {
            case 0:
                target.onModRequested();
                return;
            case 1:
                target.onBrariRioHidden();
                return;
            default:
                target.onChargingDone();
        }
    }
}
