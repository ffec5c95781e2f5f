// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): told of the
// named events (such as "END") of an animation or other action source.
package com.samsung.watchfacestudio.controller.action;

public interface ActionEventListener {
    void onActionEvent(String event);
}
