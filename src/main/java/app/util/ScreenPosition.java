/*
 * Mutable holder of integer x and y plus a bounds Rect created once per instance.
 */
package app.util;

import android.graphics.Rect;

public final class ScreenPosition {
    public final Rect bounds = new Rect();
    public int x;
    public int y;
}
