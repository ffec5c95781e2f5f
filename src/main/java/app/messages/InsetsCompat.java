package app.messages;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * The insets of a window by type.
 */
public final class InsetsCompat {
    public final WindowInsets windowInsets;

    public InsetsCompat(WindowInsets windowInsets) {
        this.windowInsets = windowInsets;
    }

    /** typeMask combines WindowInsets.Type bits: 1 status bars, 2 navigation bars, 4 caption bar, 32 mandatory gestures, ... */
    public Insets getInsets(int typeMask) {
        return windowInsets.getInsets(typeMask);
    }
}
