// Stand-in for the watch-face engine library this app bundles (absent here): the image an image part shows, and
// whether it shows; a change tells the part.
package com.samsung.watchface.view.image.imageproperty;

import android.graphics.drawable.Drawable;

import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartPropertyBase;

public class ImageProperty extends PartPropertyBase {
    protected Drawable drawable;
    protected boolean visible = true;

    public ImageProperty(Node parent) {
        super(parent);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /** The image to draw at width x height. */
    public Drawable getDrawable(int width, int height) {
        return drawable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    @Override
    public void destroy() {
        super.destroy();
        drawable = null;
    }
}
