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
}
