/*
 * Callback that receives an integer status from an update check.
 */
package app.update;

public interface UpdateListener {

    void onUpdateResult(int status);
}
