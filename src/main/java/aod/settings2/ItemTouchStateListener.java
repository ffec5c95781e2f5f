/*
 * Gets drag start, drag end and moves between adapter positions.
 */
package aod.settings2;

public interface ItemTouchStateListener {
    void onDragStarted();

    void onDragEnded();

    void onItemMoved(int i, int i2);
}
