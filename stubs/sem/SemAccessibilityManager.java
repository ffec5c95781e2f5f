// Stand-in for the vendor members of android.view.accessibility.AccessibilityManager that stock Android lacks: a
// screen reader is on when stock touch exploration is.
package sem;

import android.view.accessibility.AccessibilityManager;

public final class SemAccessibilityManager {
    private SemAccessibilityManager() {
    }

    public static boolean semIsScreenReaderEnabled(AccessibilityManager accessibilityManager) {
        return accessibilityManager.isTouchExplorationEnabled();
    }
}
