// Stand-in for the watch-face engine library this app bundles (absent here): one component of the face (a drawable
// node of a known type) with its place on screen; id is the node's hash code.
package com.samsung.watchface.information;

import android.graphics.RectF;

public class Component {
    private final ComponentType componentType;
    private final int id;
    private final RectF bounds;
    private final ComponentMode mode;

    public Component(ComponentType componentType, int id, RectF bounds, ComponentMode mode) {
        this.componentType = componentType;
        this.id = id;
        this.bounds = bounds;
        this.mode = mode;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public int getId() {
        return id;
    }

    public RectF getBounds() {
        return bounds;
    }

    public ComponentMode getMode() {
        return mode;
    }
}
