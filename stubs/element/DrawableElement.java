// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): an element drawn in
// its own bounds, with its own alpha (0..255, unless ignoreAlpha) and matrix.
package element;

import android.graphics.Matrix;
import android.graphics.Rect;

import watchface.ElementBase;

public class DrawableElement extends ElementBase {
    public final Rect bounds = new Rect();
    public final Matrix matrix = new Matrix();
    public int alpha = 255;
    public boolean ignoreAlpha;

    public Rect getBounds() {
        return bounds;
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public String describe() {
        return getClass().getSimpleName() + " bounds=" + bounds.toShortString() + " alpha=" + alpha;
    }
}
