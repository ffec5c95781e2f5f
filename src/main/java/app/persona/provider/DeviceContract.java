/*
 * Holds device query URIs, each appending one segment to the preferred-device root from
 * PreferredDeviceContract. The by-type, all-conditions, time-range and tpo-context variants sit
 * beside the plain device URI, not beneath it, so all share one path depth.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class DeviceContract implements BaseColumns {
    public static final Uri deviceUri = Uri.withAppendedPath(PreferredDeviceContract.contentUri, "device");
    public static final Uri deviceByTypeUri = Uri.withAppendedPath(PreferredDeviceContract.contentUri, "device_by_type");
    public static final Uri allConditionsUri = Uri.withAppendedPath(PreferredDeviceContract.contentUri, "device_all_conditions");
    public static final Uri timeRangeUri = Uri.withAppendedPath(PreferredDeviceContract.contentUri, "device_time_range");
    public static final Uri tpoContextUri = Uri.withAppendedPath(PreferredDeviceContract.contentUri, "device_tpo_context");
}
