// Stand-in for the usage-analytics SDK's network request queue (vendor analytics service): it
// keeps the requests handed to it and sends none.
package requests;

import java.util.ArrayList;
import java.util.List;

public final class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();

    public final List<Object> pending = new ArrayList<>();

    private RequestQueue() {
    }

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(Object request) {
        pending.add(request);
    }
}
