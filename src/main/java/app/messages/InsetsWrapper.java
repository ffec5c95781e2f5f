package app.messages;

import android.view.WindowInsets;

/**
 * Window insets handed to an insets listener.
 */
public final class InsetsWrapper {
    public final InsetsCompat insets;

    public InsetsWrapper(WindowInsets windowInsets) {
        this.insets = new InsetsCompat(windowInsets);
    }

    /** Bottom inset of the system bars and the keyboard. */
    public int getBottomInset() {
        return insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime()).bottom;
    }
}
