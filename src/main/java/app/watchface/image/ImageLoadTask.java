package app.watchface.image;

import java.util.ArrayList;

/** Posted around an image layer's load: kind 0 before it starts, any other kind after it ends. */
public final class ImageLoadTask implements Runnable {
    public final ImageAnimationProperty2 property;
    public final int kind;

    public ImageLoadTask(ImageAnimationProperty2 property, int kind) {
        this.property = property;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            property.loading = true;
        } else {
            property.loading = false;
            new ArrayList<>(property.onLoaded).forEach(Runnable::run);
        }
    }
}
