// Stand-in for the watch-face engine library this app bundles (absent here): a still image of a part.
package com.samsung.watchface.view.image.imageproperty.drawable.image;

import android.graphics.drawable.Drawable;

public class ImageDrawable {
    private Drawable drawable;

    public ImageDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void destroy() {
        drawable = null;
    }
}
