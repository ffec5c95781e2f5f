/*
 * Holds contact query URIs, each one segment appended to the preferred-contacts root. The class
 * shares its simple name with the platform's android.provider.ContactsContract, so code importing
 * both must qualify one. The by-contacts-id, all-conditions, time-range, tpo-context and
 * recommendation variants differ only in their final segment.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class ContactsContract implements BaseColumns {
    public static final Uri contactsUri = Uri.withAppendedPath(PreferredContactsContract.contentUri, "contacts");
    public static final Uri contactsByContactsIdUri = Uri.withAppendedPath(PreferredContactsContract.contentUri, "contacts_by_contacts_id");
    public static final Uri allConditionsUri = Uri.withAppendedPath(PreferredContactsContract.contentUri, "contacts_all_conditions");
    public static final Uri timeRangeUri = Uri.withAppendedPath(PreferredContactsContract.contentUri, "contacts_time_range");
    public static final Uri tpoContextUri = Uri.withAppendedPath(PreferredContactsContract.contentUri, "contacts_tpo_context");
    public static final Uri contactsByRecommendationUri = Uri.withAppendedPath(PreferredContactsContract.contentUri, "contacts_by_recommendation");
}
