/*
 * Parses the user profile provider root that UserProfileContract extends.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class UserProfileRootContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.userprofile");
}
