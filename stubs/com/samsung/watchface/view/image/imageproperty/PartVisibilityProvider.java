// Stand-in for the watch-face engine library this app bundles (absent here): tells its listeners when its part is
// shown or hidden.
package com.samsung.watchface.view.image.imageproperty;

import java.util.ArrayList;
import java.util.List;

public class PartVisibilityProvider {
    private final List<IPartVisibilityListener> listeners = new ArrayList<>();

    public void addListener(IPartVisibilityListener listener) {
        listeners.add(listener);
    }

    public void setVisible(boolean visible) {
        new ArrayList<>(listeners).forEach(l -> notifyListener(visible, l));
    }

    public static void notifyListener(boolean visible, IPartVisibilityListener listener) {
        listener.onPartVisibilityChanged(visible);
    }

    public static void notifyPartVisibility(boolean visible, IPartVisibilityListener listener) {
        notifyListener(visible, listener);
    }
}
