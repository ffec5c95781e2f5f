/*
 * Receives per-tick time deltas, which Animation2 treats as milliseconds.
 */
package watchface.animation;

public interface FrameListener {
    void onFrameUpdate(long deltaTime);
}
