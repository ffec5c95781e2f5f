// Stand-in for the watch-face engine library this app bundles (absent here): the device screen's shape.
package com.samsung.watchface.resources.shapes;

import com.samsung.watchface.information.ShapeType;

public final class DeviceScreenConfig {
    private DeviceScreenConfig() {
    }

    /** definition when it is made for shapeType, else null. */
    public static WatchFaceShapeDefinition resolveShapeDefinition(ShapeType shapeType, WatchFaceShapeDefinition definition) {
        return definition != null && definition.shapeType == shapeType ? definition : null;
    }
}
