/*
 * Accessibility delegate that skips the default population, so host views add nothing to events.
 */
package app.util;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class EmptyAccessibilityDelegate extends View.AccessibilityDelegate {

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {}
}
