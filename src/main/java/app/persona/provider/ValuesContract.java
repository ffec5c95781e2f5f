/*
 * Holds values query URIs, each one segment appended to the preferred-values root, with
 * BaseColumns names for the rows. The by-values-id, all-conditions, time-range and tpo-context
 * variants sit beside the plain values URI at the same path depth.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class ValuesContract implements BaseColumns {
    public static final Uri valuesUri = Uri.withAppendedPath(PreferredValuesContract.contentUri, "values");
    public static final Uri valuesByValuesIdUri = Uri.withAppendedPath(PreferredValuesContract.contentUri, "values_by_values_id");
    public static final Uri allConditionsUri = Uri.withAppendedPath(PreferredValuesContract.contentUri, "values_all_conditions");
    public static final Uri timeRangeUri = Uri.withAppendedPath(PreferredValuesContract.contentUri, "values_time_range");
    public static final Uri tpoContextUri = Uri.withAppendedPath(PreferredValuesContract.contentUri, "values_tpo_context");
}
