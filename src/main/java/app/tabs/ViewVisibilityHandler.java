package app.tabs;

import android.view.View;

/**
 * Told after a layout pass in which the watched view is visible.
 */
public interface ViewVisibilityHandler {
    void onVisibleAfterLayout(View view);
}
