package app.compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Redraws a view on the next animation frame.
 */
public final class CompatUtils {
    private CompatUtils() {
    }

    public static void postInvalidate(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
