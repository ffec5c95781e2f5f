/*
 * Saved view state that adds a checked flag to the parent's super state. writeToParcel writes the
 * parent's data first and then the flag as an int, 1 for true and 0 for false, and the Parcel
 * constructor reads it back in that order. CREATOR builds instances through SavedStateCreator(8).
 */
package app.widget2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;

public final class CheckedSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new SavedStateCreator(8);
    public boolean checked;

    public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            CheckedSavedState.class.getClassLoader();
        }
        // Must follow super's read to match the write order; any value other than 1 reads as
        // false.
        this.checked = parcel.readInt() == 1;
    }

    /**
     * Used when saving: checked starts false and must be set before writeToParcel.
     */
    public CheckedSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override // androidx.customview.view.AbsSavedState
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.checked ? 1 : 0);
    }
}
