package animation;

/**
 * Told when the animation of a ListenerHolder starts and ends.
 */
public interface ListenerCallback {
    void onStart(ListenerHolder holder);

    void onEnd(ListenerHolder holder);
}
