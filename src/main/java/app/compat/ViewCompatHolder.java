/*
 * Passes the delegate to AndroidX ViewCompat through one static method, so callers never create an
 * instance.
 */
package app.compat;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

/**
 * Gives a view its accessibility delegate.
 */
public final class ViewCompatHolder {
    /**
     * Private, so the class cannot be instantiated.
     */
    private ViewCompatHolder() {
    }

    public static void attach(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
