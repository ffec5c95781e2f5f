/*
 * Abstract animated drawable that subclasses fill with frames. The constructor stores path, target
 * size, options and the scene's loader. init runs loadFrames once, guarded by loaded, and logs its
 * timing and frame stats. setThumbnail and loadFrame put a single bitmap into currentFrame ahead
 * of that. Subclasses answer the frame, duration, seek and release queries from whatever
 * loadFrames built.
 */
package image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import assets.BitmapFontLoader;

public abstract class BaseImageDrawable extends Drawable {
    public final scene.SceneContext options;

    public final BitmapFontLoader loader;
    public BitmapDrawable currentFrame = null;

    public boolean loaded = false;

    /**
     * Runs loadFrames at most once while loaded stays true. The log lines after it query frame
     * size, count and duration, so loadFrames must leave all of those answerable.
     */
    public final void init() {
        if (loaded) {
            return;
        }
        long start = System.currentTimeMillis();
        loadFrames();

        long end = System.currentTimeMillis();
        Log.d("a", getClass().getSimpleName() + " init " + path + " : " + (end - start) + " ms");
        Log.i("a", getClass().getSimpleName() + " : " + this.path + " (" + getFrameWidth() + "x" + getFrameHeight() + ", #:" + getFrameCount() + ", " + getDuration() + "ms)");

        loaded = true;
    }

    public BaseImageDrawable(String path, int width, int height, scene.SceneContext options) {
        this.path = path;
        this.options = options;
        this.loader = options.loader;
        this.width = width;
        this.height = height;
    }

    public abstract void loadFrames();

    public abstract float getDuration();

    public abstract int getFrameCount();

    public abstract void reset();

    public abstract void seekTo(float pos);

    public final String path;
    public final int width;
    public final int height;

    public abstract int getFrameWidth();

    public abstract int getFrameHeight();


    public abstract void release();


    /**
     * The thumbnail is the frame shown before the animation plays: it is loaded at once.
     */
    public final void setThumbnail(final String path) {
        loadFrame(path);
    }

    public final void loadFrame(final String path) {
        // A null or empty path leaves currentFrame as it was.
        if (path == null || path.isEmpty()) {
            return;
        }
        currentFrame = loader.loadBitmap(path, width, height);
    }
}
