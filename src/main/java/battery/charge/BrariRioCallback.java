/*
 * Receives show and hide events; onRefresh defaults to doing nothing.
 */
package battery.charge;

public interface BrariRioCallback {
    void onShow();
    void onHide();
    default void onRefresh() {
    }
}
