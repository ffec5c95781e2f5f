/*
 * A parcelable of three strings, label, detail and value, written and read in that order and
 * created through KindParcelableCreator.
 */
package app.welnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.KindParcelableCreator;

public final class Note implements Parcelable {
    public static final Parcelable.Creator<Note> CREATOR = new KindParcelableCreator(28);
    public String label;
    public String detail;
    public String value;

    /**
     * Leaves all three strings null, which writeString accepts.
     */
    public Note() {
    }

    public Note(Parcel parcel) {
        this.label = parcel.readString();
        this.detail = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeString(this.detail);
        parcel.writeString(this.value);
    }
}
