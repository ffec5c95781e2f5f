package app.callbacks;

/**
 * Acts on a broadcast that DispatchReceiver kind 0 received.
 */
public interface BroadcastHandler {
    void onBroadcast();
}
