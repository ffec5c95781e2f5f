/*
 * Parses a provider root under the general namespace; this class appends no segments.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class GenericContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.general.generic");
}
