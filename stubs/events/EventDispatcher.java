// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): hands a
// named event to each of its action listeners.
package events;

import java.util.ArrayList;

import com.samsung.watchfacestudio.controller.action.ActionEventListener;

public class EventDispatcher {
    public final ArrayList<ActionEventListener> listeners;

    public EventDispatcher(int capacity) {
        listeners = new ArrayList<>(capacity);
    }

    public void dispatch(String event) {
        for (ActionEventListener listener : new ArrayList<>(listeners)) {
            listener.onActionEvent(event);
        }
    }
}
