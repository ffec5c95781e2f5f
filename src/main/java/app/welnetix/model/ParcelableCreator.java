package app.welnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import payment.PaymentCard;
import payment.PaymentQuery;
import payment.PaymentStatus;

import content.TextComponent;
import content.VoiceMessage;
import content.TextSpan;

/**
 * One creator shared by several Parcelable types, chosen by type: 0 Profile, 1 ListItem, 2
 * Request, 3 to 5 payment types, 6 TextComponent, 7 VoiceMessage.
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
            case 1:
                return new ListItem(parcel);
            case 2:
                return new Request(parcel);
            case 3:
                return new PaymentCard(parcel);
            case 4:
                return new PaymentQuery(parcel);
            case 5:
                return new PaymentStatus(parcel);
            case 6:
                return new TextComponent(parcel);
            case 7:
                return new VoiceMessage(parcel);
            // Any other type, including negative values, yields TextSpan, so an unlisted number
            // never fails here.
            default:
                return new TextSpan(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Each type must map to the same class as in createFromParcel, or typed arrays would hold
        // the wrong element type.
        switch (this.type) {
            case 0:
                return new Profile[size];
            case 1:
                return new ListItem[size];
            case 2:
                return new Request[size];
            case 3:
                return new PaymentCard[size];
            case 4:
                return new PaymentQuery[size];
            case 5:
                return new PaymentStatus[size];
            case 6:
                return new TextComponent[size];
            case 7:
                return new VoiceMessage[size];
            default:
                return new TextSpan[size];
        }
    }
}
