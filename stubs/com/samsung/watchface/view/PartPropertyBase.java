// Stand-in for the watch-face engine library this app bundles (absent here): a property of a part (image source,
// text, font); its listeners hear when it changes.
package com.samsung.watchface.view;

import java.util.ArrayList;
import java.util.List;

public class PartPropertyBase {
    protected final List<IPartPropertyUpdateListener> listeners = new ArrayList<>();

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

    public void destroy() {
        listeners.clear();
    }
}
