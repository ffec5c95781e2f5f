package app.messages;

import android.graphics.Rect;

/**
 * A layout's orientation (0 horizontal, 1 vertical) with its bounds.
 */
public final class OrientationBounds {
    public final int orientation;
    public final Rect bounds;

    public OrientationBounds(int orientation, Rect bounds) {
        this.orientation = orientation;
        this.bounds = bounds;
    }
}
