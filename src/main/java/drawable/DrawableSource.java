/*
 * Base for size-aware drawable producers; subclasses may cache the result in drawable.
 */
package drawable;

import android.graphics.drawable.Drawable;

public abstract class DrawableSource {
    public Drawable drawable;
    public abstract Drawable getDrawable(int w, int h);
}
