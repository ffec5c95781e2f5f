// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what a shape
// part of a face draws with: one drawing step on a canvas.
package holder;

import android.graphics.Canvas;

public abstract class ColumnHolder {
    public abstract void draw(Canvas canvas);
}
