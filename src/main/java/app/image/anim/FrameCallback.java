package app.image.anim;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import android.graphics.drawable.Drawable;

import app.clock.display.ClockFaceImageListener;
import app.clock.widget.WakeLockManager;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.BridaVelView;
import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;

/**
 * Told when a clock's GIF has played its loops. Kind 1 is the custom clock face, which only logs;
 * kind 2 the image clock, which handles the end itself; any other kind the theme clock, whose
 * drawing wake lock is let go.
 */
public final class FrameCallback extends Animatable2Compat.AnimationCallback {
    public final int kind;
    public final ClockFaceImageListener listener;

    public FrameCallback(int kind, ClockFaceImageListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        switch (this.kind) {
            case 1:
                ClockLog.log(((ClockFaceCustomView) this.listener.clockView).tag, "onGifFinished", LogLevel.IMPORTANT);
                return;
            case 2:
                ((BridaVelView) this.listener.clockView).onGifFinished();
                return;
            default:
                if (FeatureFlags.WAKE_LOCK_ENABLED) {
                    WakeLockManager.release("AOD_DRAW", "onGifFinished_ThemeClockView");
                }
        }
    }
}
