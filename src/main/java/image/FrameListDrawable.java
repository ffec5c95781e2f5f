/*
 * Drawable that shows one bitmap at a time, picked from framePaths, with each path counted as
 * framesPerPath frames. loadFrames loads the bitmap at the base path into currentFrame. seekTo
 * swaps it for the bitmap of the path that matches a position. Drawing, bounds, alpha and color
 * filter calls all pass through to currentFrame, so it must be loaded before any of them.
 */
package image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Drawable whose frames are loaded one by one from a list of file paths.
 */
public final class FrameListDrawable extends BaseImageDrawable {
    public ArrayList framePaths;
    public int framesPerPath;

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        currentFrame.setBounds(left, top, right, bottom);
    }

    @Override
    public final void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);

        currentFrame.setBounds(bounds);
    }

    public FrameListDrawable(final String path, int width, int height, scene.SceneContext options) {
        super(path, width, height, options);

        framePaths = new ArrayList<>();
    }

    @Override
    public final int getFrameHeight() {
        return this.height;
    }

    @Override
    public final int getFrameWidth() {
        return this.width;
    }

    @Override
    public final float getDuration() {
        // Uses a fixed 66 ms per frame: 3 paths with framesPerPath 2 give 6 frames and 396 ms.
        return 66f * getFrameCount();
    }

    @Override
    public final int getFrameCount() {
        return framesPerPath * framePaths.size();
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        currentFrame.draw(canvas);
    }

    @Override
    public final void loadFrames() {
        currentFrame = loader.loadBitmap(path, width, height);
    }

    @Override
    public final void release() {
        // Only drops the reference, so the calls that go through currentFrame need loadFrames or
        // seekTo again afterwards.
        currentFrame = null;
    }

    @Override
    public final int getAlpha() {
        return currentFrame.getAlpha();
    }

    @Override
    public final int getOpacity() {
        return currentFrame.getOpacity();
    }

    @Override
    public final void setAlpha(int alpha) {
        currentFrame.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        currentFrame.setColorFilter(colorFilter);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void seekTo(float pos) {
        int totalFrames = getFrameCount();
        // pos is a fraction of the whole run. With 6 frames, pos 0.5 gives idx 3, and 3 % 3 paths
        // picks path 0. framePaths must hold at least one path for the modulo.
        int idx = (int) Math.floor(pos * totalFrames);
        String path = (String) this.framePaths.get(idx % framePaths.size());
        currentFrame = loader.loadBitmap(path, width, height);
    }
}
