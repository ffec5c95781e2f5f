/*
 * Callback contract that receives a boolean whenever running state changes.
 */
package watch.scene;

public interface RunningStateListener
{
    void onRunningStateChanged(final boolean p0);
}
