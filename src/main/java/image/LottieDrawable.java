/*
 * Drawable that wraps a Lottie library drawable, which loadFrames obtains from the scene loader.
 * Drawing, bounds, alpha and color filter calls go to that inner drawable. Frame size, count and
 * duration are read from its composition, and reset and seekTo set its progress, so init must run
 * before any of these calls.
 */
package image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;

public final class LottieDrawable extends BaseImageDrawable {
    public com.airbnb.lottie.LottieDrawable lottieDrawable;


    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        lottieDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public final void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);

        lottieDrawable.setBounds(bounds);
    }

    public LottieDrawable(final String path, int width, int height, scene.SceneContext options) {
        super(path, width, height, options);
    }

    @Override
    public final int getFrameHeight() {
        return lottieDrawable.getComposition().getBounds().height();
    }

    @Override
    public final int getFrameWidth() {
        return lottieDrawable.getComposition().getBounds().width();
    }

    @Override
    public final float getDuration() {
        // The Lottie composition reports its duration in milliseconds.
        return lottieDrawable.getComposition().getDuration();
    }

    @Override
    public final int getFrameCount() {
        LottieComposition composition = lottieDrawable.getComposition();
        // Counts frames as the truncated span from start frame to end frame: 0 to 59.5 gives 59.
        return (int) (composition.getEndFrame() - composition.getStartFrame());
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        lottieDrawable.draw(canvas);
    }

    @Override
    public final void loadFrames() {
        lottieDrawable = loader.loadLottie(width, height, path);
    }

    @Override
    public final void release() {
        lottieDrawable = null;
    }

    @Override
    public final int getAlpha() {
        return lottieDrawable.getAlpha();
    }

    @Override
    public final int getOpacity() {
        // Reports translucent whatever the current alpha is, without asking the inner drawable.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        lottieDrawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        lottieDrawable.setColorFilter(colorFilter);
    }

    @Override
    public final void reset() {
        lottieDrawable.setProgress(0f);
    }

    @Override
    public final void seekTo(float pos) {
        // pos is the 0 to 1 fraction that setProgress expects, so 0.5 shows the middle of the
        // animation.
        lottieDrawable.setProgress(pos);
    }
}
