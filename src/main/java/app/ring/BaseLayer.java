package app.ring;

import android.graphics.Point;
import android.view.animation.PathInterpolator;

import java.util.ArrayList;

import display.DisplayScale;

/**
 * Base class for a layer that holds a list of items.
 */
public abstract class BaseLayer {
    static {
        new PathInterpolator(0.33f, 0f, 0.2f, 1f);
    }

    public final ArrayList items = new ArrayList<>();

    public BaseLayer(Point pivot, DisplayScale scale) {
        // Pivot is scaled per axis by the display scale; the int casts truncate toward zero.
        new Point((int) (pivot.x * scale.scaleX), (int) (pivot.y * scale.scaleY));
    }
}
