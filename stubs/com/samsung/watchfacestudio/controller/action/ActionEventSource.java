// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what sends
// named events to its listeners.
package com.samsung.watchfacestudio.controller.action;

public interface ActionEventSource {
    void addListener(ActionEventListener listener);
}
