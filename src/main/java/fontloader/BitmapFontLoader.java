package fontloader;

import android.graphics.drawable.BitmapDrawable;

/**
 * Loads one glyph image of a bitmap font, scaled to the given width and height; null when the
 * resource cannot be read.
 */
public interface BitmapFontLoader {
    BitmapDrawable loadBitmap(String resourceName, int width, int height);
}
