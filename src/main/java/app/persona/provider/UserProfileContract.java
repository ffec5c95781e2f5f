/*
 * Builds user profile URIs: one segment under the profile root, then three more nested beneath it.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class UserProfileContract implements BaseColumns {
    public static final Uri userProfileUri = Uri.withAppendedPath(UserProfileRootContract.contentUri, "user_profile");
    /**
     * Must stay below userProfileUri, because static fields initialize in text order.
     */
    public static final Uri periodUri = Uri.withAppendedPath(userProfileUri, "period");
    public static final Uri categoryGlobUri = Uri.withAppendedPath(userProfileUri, "category_glob");
    public static final Uri periodCategoryGlobUri = Uri.withAppendedPath(userProfileUri, "period_category_glob");
}
