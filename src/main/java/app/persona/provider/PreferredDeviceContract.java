/*
 * Parses the preferred-device root that DeviceContract extends with segments.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredDeviceContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.preferreddevice");
}
