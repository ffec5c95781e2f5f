// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a picture read
// from a file of the face.
package image;

import android.graphics.drawable.Drawable;

import assets.BitmapFontLoader;

public class ResourceImageSource implements ImageSource {
    public final String path;
    public final BitmapFontLoader loader;

    public ResourceImageSource(String path, BitmapFontLoader loader) {
        this.path = path;
        this.loader = loader;
    }

    @Override
    public Drawable getDrawable() {
        return loader.loadBitmap(path, 0, 0);
    }
}
