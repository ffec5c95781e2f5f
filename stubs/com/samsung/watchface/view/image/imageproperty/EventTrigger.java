// Stand-in for the watch-face engine library this app bundles (absent here): fires an event (e.g. a tap or a data
// value) to its listeners.
package com.samsung.watchface.view.image.imageproperty;

import java.util.ArrayList;
import java.util.List;

public class EventTrigger {
    public final String event;
    private final List<IEventTriggerListener> listeners = new ArrayList<>();

    public EventTrigger(String event) {
        this.event = event;
    }

    public void addListener(IEventTriggerListener listener) {
        listeners.add(listener);
    }

    public void fire() {
        new ArrayList<>(listeners).forEach(l -> notifyListener(event, l));
    }

    public static void notifyListener(String event, IEventTriggerListener listener) {
        listener.onTriggered(event);
    }
}
