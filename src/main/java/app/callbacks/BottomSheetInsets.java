package app.callbacks;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet whose behaviour takes the window insets.
 */
public final class BottomSheetInsets {
    public final BottomSheetBehavior behavior;
    /** Whether an insets pass stores the bottom gesture inset on the behaviour. */
    public boolean updatePeek;

    public BottomSheetInsets(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }
}
