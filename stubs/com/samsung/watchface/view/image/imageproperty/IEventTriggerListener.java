// Stand-in for the watch-face engine library this app bundles (absent here): told when an event trigger fires.
package com.samsung.watchface.view.image.imageproperty;

public interface IEventTriggerListener {
    void onTriggered(String event);
}
