package drawable;

import android.graphics.drawable.Drawable;

import images.ImageData;

public final class DirectDrawableSource extends DrawableSource {
    public final ImageData source;

    public DirectDrawableSource(ImageData drawable) {
        source = drawable;
    }

    /**
     * The requested size is ignored. The drawable field is returned as it stands, and that is null
     * if nothing has set it.
     */
    @Override
    public Drawable getDrawable(int destWidth, int destHeight) {
        return drawable;
    }
}
