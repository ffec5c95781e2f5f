// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a picture that a
// data source hands in and that changes with it; each new one marks the part to be drawn again.
package image;

import android.graphics.drawable.Drawable;

import part.ImagePart;

public class DynamicImageSource implements ImageSource {
    public final ImagePart part;
    public Drawable drawable;

    public DynamicImageSource(ImagePart part) {
        this.part = part;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        part.invalidate();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
