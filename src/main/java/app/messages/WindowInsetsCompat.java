package app.messages;

import android.view.View;

/**
 * Accessibility settings of a view.
 */
public final class WindowInsetsCompat {
    private WindowInsetsCompat() {
    }

    /** mode is one of View.IMPORTANT_FOR_ACCESSIBILITY_* (1 yes, 2 no). */
    public static void setImportantForAccessibility(View view, int mode) {
        view.setImportantForAccessibility(mode);
    }
}
