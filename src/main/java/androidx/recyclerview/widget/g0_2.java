package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.welnetix.model.Note;

/**
 * Parcelable creator shared by several classes; the kind picks the class it reads: 28 = Note.
 */
public final class g0_2 implements Parcelable.Creator {
    public final int a;

    public g0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.a) {
            case 28:
                return new Note(parcel);
            default:
                throw new IllegalStateException("Unknown creator kind " + this.a);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.a) {
            case 28:
                return new Note[i];
            default:
                throw new IllegalStateException("Unknown creator kind " + this.a);
        }
    }
}
