// Stand-in for the watch-face engine library this app bundles (absent here): a drawn shape (rectangle, arc, line) of
// a part, with its paint.
package com.samsung.watchface.view.draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Shape {
    protected final Path path = new Path();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Path getPath() {
        return path;
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void destroy() {
        path.reset();
    }
}
