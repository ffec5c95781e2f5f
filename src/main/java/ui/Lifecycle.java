/*
 * Two-callback contract for components told when they start and stop.
 */
package ui;

public interface Lifecycle {
    void onStart();

    void onStop();
}
