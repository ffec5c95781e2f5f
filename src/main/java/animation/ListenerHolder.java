package animation;

import java.util.ArrayList;

/**
 * Holds the callbacks told when its animation starts and ends.
 */
public class ListenerHolder {
    public final ArrayList<ListenerCallback> listeners = new ArrayList<>();
}
