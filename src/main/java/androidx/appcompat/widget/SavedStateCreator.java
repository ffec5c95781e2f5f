/*
 * Builds saved-state objects from a parcel, the class being chosen by the kind given at
 * construction. Kind 6 reads a PagerSavedState and kind 8 a CheckedSavedState. Any other kind
 * throws IllegalStateException from both the creating and the array methods.
 */
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget2.CheckedSavedState;
import viewpager.PagerSavedState;

/**
 * Saved-state creator shared by several classes; the kind picks the class it reads:
 * 6 = PagerSavedState, 8 = CheckedSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 6:
                return new PagerSavedState(parcel, classLoader);
            case 8:
                return new CheckedSavedState(parcel, classLoader);
            default:
                throw new IllegalStateException("Unknown creator kind " + this.kind);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Without a class loader the call goes through the two-argument form with null, so both
        // entry points share one switch.
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array's element type matches the kind, e.g. kind 8 with i = 3 gives a
        // CheckedSavedState[3].
        switch (this.kind) {
            case 6:
                return new PagerSavedState[i];
            case 8:
                return new CheckedSavedState[i];
            default:
                throw new IllegalStateException("Unknown creator kind " + this.kind);
        }
    }
}
