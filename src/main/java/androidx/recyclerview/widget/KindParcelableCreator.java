/*
 * Reads objects from a parcel and sizes arrays for them, the class being chosen by kind; only kind
 * 28 is handled, and it builds a Note.
 */
package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.welnetix.model.Note;

/**
 * Parcelable creator shared by several classes; the kind picks the class it reads: 28 = Note.
 */
public final class KindParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public KindParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 28:
                return new Note(parcel);
            // Any other kind throws IllegalStateException here and in newArray, so a wrong kind
            // shows up on the first read.
            default:
                throw new IllegalStateException("Unknown creator kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 28:
                return new Note[i];
            default:
                throw new IllegalStateException("Unknown creator kind " + this.kind);
        }
    }
}
