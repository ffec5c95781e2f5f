package app.welnetix.model;

import android.os.Parcel;

import payment.PaymentCard;
import payment.PaymentQuery;
import payment.PaymentStatus;

import content.TextComponent;
import content.VoiceMessage;
import content.TextSpan;

// Copy of the agent library's model creators merged into ParcelableCreator (types 1 and 3 to 7, and its default:
// ListItem, three payment types, TextComponent, VoiceMessage, TextSpan, whose classes are in no library here);
// moved here unchanged: no code creates a ParcelableCreator of these types.
public abstract class ParcelableCreatorLibraryCopy {
    public final Object createFromParcel(final int type, Parcel parcel) {
        switch (type) {
            case 1:
                return new ListItem(parcel);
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

    public final Object[] newArray(final int type, int size) {
        switch (type) {
            case 1:
                return new ListItem[size];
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
