/*
 * Callback contract that receives a boolean whenever ambient state changes.
 */
package watch.scene;

public interface AmbientStateListener
{
    void onAmbientStateChanged(final boolean p0);
}
