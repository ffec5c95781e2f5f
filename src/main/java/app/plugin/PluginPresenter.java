package app.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.PowerManager;

/**
 * An animator listener that keeps the device awake while its animation runs: the wake lock is
 * taken on start, for the animation's length, and let go on end or cancel.
 */
public class PluginPresenter extends AnimatorListenerAdapter {
    public final PowerManager.WakeLock wakeLock;

    public PluginPresenter(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (wakeLock != null && !wakeLock.isHeld()) {
            long duration = animation.getTotalDuration();
            wakeLock.acquire(duration > 0 ? duration : 500L);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        release();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        release();
    }

    private void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
