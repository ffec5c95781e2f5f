/*
 * Stores an image node and answers every getDrawable call with the inherited drawable field,
 * ignoring the requested size.
 */
package drawable;

import android.graphics.drawable.Drawable;

import scene.ImageNode;

public final class DirectDrawableSource extends DrawableSource {
    public final ImageNode source;

    public DirectDrawableSource(ImageNode drawable) {
        source = drawable;
    }

    @Override
    public Drawable getDrawable(int destWidth, int destHeight) {
        return drawable;
    }
}
