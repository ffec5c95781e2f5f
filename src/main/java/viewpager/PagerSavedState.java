/*
 * Saved state for a pager: the current page, offset and adapter state are written after the base
 * state in that order and read back in the same order, so the two methods must change together.
 * The single-argument constructor leaves page and offset at 0 and adapterState null; CREATOR comes
 * from SavedStateCreator with argument 6.
 */
package viewpager;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.SavedStateCreator;

public final class PagerSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new SavedStateCreator(6);
    public Parcelable adapterState;
    public int currentOffset;
    public int currentPage;

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        currentPage = parcel.readInt();
        currentOffset = parcel.readInt();
        adapterState = parcel.readParcelable(classLoader);
    }

    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(currentPage);
        parcel.writeInt(currentOffset);
        parcel.writeParcelable(adapterState, flags);
    }
}
