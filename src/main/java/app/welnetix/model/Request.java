/*
 * A parcelable request holding a version string, an Integer count, four Boolean flags, label,
 * hint, detail and extra strings, and a list of Profile items. It is created through
 * ParcelableCreator type 2. The Parcel constructor and writeToParcel share one field order and
 * must change together.
 */
package app.welnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class Request implements Parcelable {
    public static final Parcelable.Creator<Request> CREATOR = new ParcelableCreator(2);
    public final Integer count;
    public final String hint;
    public List items = new ArrayList();
    public final Boolean enabled;
    public final String extra;
    public final Boolean active;
    /**
     * Both constructors assign version and items, so these initial values are always replaced.
     */
    public String version = "1.0";
    public final Boolean visible;
    public final String detail;
    public final Boolean pinned;
    public final String label;

    public Request(Parcel parcel) {
        this.version = parcel.readString();
        this.count = Integer.valueOf(parcel.readInt());
        // Each flag travels as one byte. Any nonzero byte reads back as true, so a flag read from
        // a parcel is never null.
        this.enabled = parcel.readByte() != 0;
        this.label = parcel.readString();
        this.hint = parcel.readString();
        this.detail = parcel.readString();
        this.active = parcel.readByte() != 0;
        this.visible = parcel.readByte() != 0;
        this.pinned = parcel.readByte() != 0;
        this.extra = parcel.readString();
        // Profile.CREATOR matches writeTypedList below; a list written as null comes back null.
        this.items = parcel.createTypedArrayList(Profile.CREATOR);
    }

    /**
     * Keeps the passed items list itself, so later changes to that list show in this request.
     */
    public Request(String version, Integer count, Boolean enabled, String label, String hint, String detail, Boolean active, Boolean visible, Boolean pinned, String extra, ArrayList items) {
        this.version = version;
        this.count = count;
        this.enabled = enabled;
        this.label = label;
        this.hint = hint;
        this.detail = detail;
        this.active = active;
        this.visible = visible;
        this.pinned = pinned;
        this.extra = extra;
        this.items = items;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.version);
        // count and all four flags are unboxed here, so each must be non-null or a
        // NullPointerException is thrown.
        parcel.writeInt(this.count.intValue());
        parcel.writeByte((byte) (this.enabled != false ? 1 : 0));
        parcel.writeString(this.label);
        parcel.writeString(this.hint);
        parcel.writeString(this.detail);
        parcel.writeByte((byte) (this.active != false ? 1 : 0));
        parcel.writeByte((byte) (this.visible != false ? 1 : 0));
        parcel.writeByte((byte) (this.pinned != false ? 1 : 0));
        parcel.writeString(this.extra);
        parcel.writeTypedList(this.items);
    }
}
