// Stand-in for the watch-face engine library this app bundles (absent here): a face's layout for one screen shape.
package com.samsung.watchface.resources.shapes;

import com.samsung.watchface.information.ShapeType;

public class WatchFaceShapeDefinition {
    public final ShapeType shapeType;
    public final int width;
    public final int height;

    public WatchFaceShapeDefinition(ShapeType shapeType, int width, int height) {
        this.shapeType = shapeType;
        this.width = width;
        this.height = height;
    }
}
