/*
 * Loads a keyed drawable through the loader at the requested size and reuses it until a different
 * size is asked for.
 */
package drawable;

import android.graphics.drawable.Drawable;

import assets.BitmapFontLoader;

public final class ResourceDrawableSource extends DrawableSource {

    public final String resourceKey;
    public final BitmapFontLoader source;

    public ResourceDrawableSource(String resource, BitmapFontLoader source) {
        this.resourceKey = resource;
        this.source = source;
    }

    @Override
    public Drawable getDrawable(int destWidth, int destHeight) {
        // Reloads on the first call or when the cached intrinsic size differs: with 100x100
        // cached, a 100x120 request reloads, while a 100x100 request returns the cached drawable.
        boolean hasDrawableChanged =
                drawable == null
                        || drawable.getIntrinsicWidth() != destWidth
                        || drawable.getIntrinsicHeight() != destHeight;

        if (hasDrawableChanged) {
            drawable =
                    source.loadDrawable(resourceKey, destWidth, destHeight);
        }

        return drawable;
    }
}
