package app.messages;

import android.view.View;

/**
 * Reads a view's listener flags.
 */
public final class ViewFlags {
    private ViewFlags() {
    }

    public static boolean hasOnClickListeners(View view) {
        return view.hasOnClickListeners();
    }
}
