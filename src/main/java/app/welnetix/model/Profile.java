/*
 * A parcelable of display strings, an optional list of Note options and a three-state enabled
 * flag, created through ParcelableCreator type 0. The Parcel constructor and writeToParcel share
 * one field order: title, subtitle, text, url, iconUrl, options, footer, badge, enabled. This
 * order differs from the declaration order, and any change must be made to both.
 */
package app.welnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class Profile implements Parcelable {
    public static final Parcelable.Creator<Profile> CREATOR = new ParcelableCreator(0);
    public Boolean enabled;
    public String title;
    public String badge;
    public String subtitle;
    public String text;
    public String url;
    public String iconUrl;
    public String footer;
    public List options = new ArrayList();

    public Profile() {
    }

    public Profile(Parcel parcel) {
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.text = parcel.readString();
        this.url = parcel.readString();
        this.iconUrl = parcel.readString();
        // A marker byte comes before options: 1 means a list follows and is read with Note's class
        // loader, 0 means null. An empty list is still written with marker 1, so it comes back
        // empty rather than null.
        if (parcel.readByte() == 1) {
            this.options = new ArrayList();
            parcel.readList(this.options, Note.class.getClassLoader());
        } else {
            this.options = null;
        }
        this.footer = parcel.readString();
        this.badge = parcel.readString();
        // 2 encodes null, 0 false, anything else true
        byte readByte = parcel.readByte();
        this.enabled = readByte != 2 ? Boolean.valueOf(readByte != 0) : null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.text);
        parcel.writeString(this.url);
        parcel.writeString(this.iconUrl);
        if (this.options == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(this.options);
        }
        parcel.writeString(this.footer);
        parcel.writeString(this.badge);
        Boolean enabled = this.enabled;
        // Example: null writes 2, TRUE writes 1 and FALSE writes 0, so the round trip keeps null
        // distinct from false.
        parcel.writeByte((byte) (enabled == null ? 2 : enabled.booleanValue() ? 1 : 0));
    }
}
