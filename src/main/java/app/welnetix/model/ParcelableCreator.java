package app.welnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator shared by the Parcelable types, chosen by type: 0 Profile, 2 Request. The arms for
 * the agent library's other models (1 and 3 to 7, and its default), whose classes are in no
 * library here, are in ParcelableCreatorLibraryCopy: no code creates a creator of those types.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int type;

    public ParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new Profile(parcel);
            case 2:
                return new Request(parcel);
            default:
                throw new IllegalArgumentException("No parcelable of type " + this.type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Each type must map to the same class as in createFromParcel, or typed arrays would hold
        // the wrong element type.
        switch (this.type) {
            case 0:
                return new Profile[size];
            case 2:
                return new Request[size];
            default:
                throw new IllegalArgumentException("No parcelable of type " + this.type);
        }
    }
}
