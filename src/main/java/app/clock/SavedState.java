/*
 * Holds an int version and a nested StateData so they can be passed through a Parcel.
 * writeToParcel and the Parcel constructor handle the two fields in the same order.
 */
package app.clock;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.KindParcelableCreator;

import state.StateData;

public final class SavedState implements Parcelable {
    public int version;
   public StateData data;

    public static final Parcelable.Creator<SavedState> CREATOR = new KindParcelableCreator(10);

    public SavedState(Parcel parcel) {
        // The int must be read before the parcelable, in the order writeToParcel wrote them, or
        // the fields misalign.
        version = parcel.readInt();
        data = (StateData)parcel.readParcelable(SavedState.class.getClassLoader());

    }

    public SavedState() {
        
    }
 
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(version);
        parcel.writeParcelable(data, 0);
    }
}
