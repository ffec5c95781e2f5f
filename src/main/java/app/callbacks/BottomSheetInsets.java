package app.callbacks;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet whose behaviour takes the window insets.
 */
public final class BottomSheetInsets {
    public final BottomSheetBehavior behavior;

    public BottomSheetInsets(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }
}
