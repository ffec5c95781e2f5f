/*
 * A parcelable group of a name, description, code, string tags and a typed list of ListItem
 * values, created through KindParcelableCreator. writeToParcel writes the fields in the same order
 * the Parcel constructor reads them, and both must change together.
 */
package app.welnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.KindParcelableCreator;

import java.util.ArrayList;
import java.util.List;

public final class CardGroup implements Parcelable {
    public static final Parcelable.Creator<CardGroup> CREATOR = new KindParcelableCreator(29);
    public final String code;
    public List items = new ArrayList();
    public final String name;
    public final String description;
    public List tags = new ArrayList();

    public CardGroup(Parcel parcel) {
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.code = parcel.readString();
        // createStringArrayList returns null when null was written, and createTypedArrayList does
        // the same for items. Either list can therefore end up null despite its initializer.
        this.tags = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(ListItem.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.code);
        parcel.writeStringList(this.tags);
        parcel.writeTypedList(this.items);
    }
}
