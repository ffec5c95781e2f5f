// Stand-in for the watch-face engine library this app bundles (absent here): whatever can be enabled or disabled
// and tells its listeners.
package com.samsung.watchface.view;

import com.samsung.watchface.controller.AutoDestroy;

public interface INodeStatusProvider {
    boolean isEnabled();

    void addStatusChangeListener(INodeStatusChangeListener listener);

    /** Adds listener; it is removed again when autoDestroy is destroyed (when not null). */
    void addStatusChangeListener(INodeStatusChangeListener listener, AutoDestroy autoDestroy);

    void removeStatusChangeListener(INodeStatusChangeListener listener);
}
