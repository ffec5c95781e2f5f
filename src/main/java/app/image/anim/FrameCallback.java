package app.image.anim;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import app.clock.display.ClockFaceImageListener;
import app.clock.display.ThemeClockGifTask;

import com.samsung.android.uniform.widget.clock.BridaVelView;
import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;
import com.samsung.android.uniform.widget.clock.ThemeClockView;

/**
 * Told when a clock's animated image has played its loops: tag 1 stops a clock face's animation,
 * tag 2 finishes an image clock's GIF and any other tag shows a theme clock's still frame.
 */
public final class FrameCallback extends Animatable2Compat.AnimationCallback {
    public final int tag;
    public final ClockFaceImageListener listener;

    public FrameCallback(int tag, ClockFaceImageListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        switch (tag) {
            case 1:
                ((ClockFaceCustomView) listener.clockView).stopAnimatedImage();
                return;
            case 2:
                ((BridaVelView) listener.clockView).onGifFinished();
                return;
            default:
                ThemeClockView view = (ThemeClockView) listener.clockView;
                view.mainImageView.post(new ThemeClockGifTask(view, 1));
        }
    }
}
