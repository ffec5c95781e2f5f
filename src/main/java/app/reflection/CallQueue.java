/*
 * Collects ReflectiveCall objects in a list that enqueue guards with the list's own monitor.
 */
package app.reflection;

import java.util.ArrayList;

public final class CallQueue {
    public final ArrayList<ReflectiveCall> queue = new ArrayList<>();

    public final void enqueue(ReflectiveCall call) {
        synchronized (this.queue) {
            this.queue.add(call);
        }
    }
}
