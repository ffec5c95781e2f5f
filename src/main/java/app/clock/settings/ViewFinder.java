/*
 * Returns a view for an int key given by the caller.
 */
package app.clock.settings;

import android.view.View;

public interface ViewFinder {
    View findView(int i);
}
