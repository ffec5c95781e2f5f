// Stand-in for the watch-face studio runtime this app bundles (absent here): what a face action
// (a tap or a data trigger) runs.
package com.samsung.watchfacestudio.controller.action;

public interface ActionHandler {
    void onTrigger();
}
