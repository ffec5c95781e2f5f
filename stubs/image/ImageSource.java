// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): where an image
// part gets its picture from.
package image;

import android.graphics.drawable.Drawable;

public interface ImageSource {
    /** The picture, or null while there is none. */
    Drawable getDrawable();
}
