package app.watchface.image;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of an animated image layer, loaded off the main thread by loadTask. loading is set
 * while a load runs; loaded tells whether the last load succeeded. holders are the animation
 * controllers that play the frames; onLoaded runs on the main thread after each load.
 */
public final class ImageAnimationProperty2 {
    /** Loads the frames. */
    public interface Loader {
        void load() throws Exception;
    }

    public final List holders = new ArrayList();
    public final List<Runnable> onLoaded = new ArrayList<>();
    public Loader loadTask;
    public boolean loading;
    public boolean loaded;

    public ImageAnimationProperty2(Loader loadTask) {
        this.loadTask = loadTask;
    }

    /** The drawable that shows the frames; frameReady once its frames can be shown. */
    public image.BaseImageDrawable drawable;
    public boolean frameReady;
    /** Set while a controller plays the frames, cleared when it stops. */
    public boolean running;
    /** The layer shows its thumbnail instead of a frame. */
    public boolean thumbnailPending;
    /** The layer is shown at all. */
    public boolean active = true;

    /** Draws the current frame again. */
    public void refresh() {
        if (drawable != null) {
            drawable.invalidateSelf();
        }
    }
}
