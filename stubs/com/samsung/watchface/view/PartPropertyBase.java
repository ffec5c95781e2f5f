// Stand-in for the watch-face engine library this app bundles (absent here): a property of a part (image source,
// text, font). It is a node under its part; its listeners (and its part, when the part listens)
// hear when it changes.
package com.samsung.watchface.view;

import java.util.ArrayList;
import java.util.List;

public class PartPropertyBase extends Node {
    protected final List<IPartPropertyUpdateListener> listeners = new ArrayList<>();

    public PartPropertyBase(Node parent) {
        super(parent);
        if (parent instanceof IPartPropertyUpdateListener) {
            listeners.add((IPartPropertyUpdateListener) parent);
        }
    }

    public void addUpdateListener(IPartPropertyUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUpdateListener(IPartPropertyUpdateListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners that this property changed. */
    public void invalidate() {
        new ArrayList<>(listeners).forEach(l -> l.onPropertyUpdated(this));
    }

    @Override
    public void destroy() {
        super.destroy();
        listeners.clear();
    }

    /** Asks for a redraw: the listeners hear that this property changed. */
    public void requestToUpdate() {
        invalidate();
    }

    public void setPropertyUpdateListener(IPartPropertyUpdateListener listener) {
        addUpdateListener(listener);
    }
}
