/*
 * Holds the content URIs for querying app records: each field appends one path segment to the
 * preferred-apps root from PreferredAppsContract, so changing that root moves every URI here with
 * it. Implementing BaseColumns brings in the standard _ID and _COUNT column names for rows read
 * through these URIs.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class AppsContract implements BaseColumns {
    /**
     * Uri.withAppendedPath encodes the segment, so each field is the root plus one path level,
     * e.g. root/apps; the variants below differ only in that last segment.
     */
    public static final Uri appsUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "apps");
    public static final Uri appByPackageNameUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "app_by_package_name");
    public static final Uri allConditionsUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "apps_all_conditions");
    public static final Uri timeRangeUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "apps_time_range");
    public static final Uri tpoContextUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "apps_tpo_context");
    public static final Uri appByRecommendationUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "app_by_recommendation");
    public static final Uri appGroupUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "app_group");
    public static final Uri appGroupByPackageNameUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "app_group_by_package_name");
    public static final Uri appByRankGapUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "app_by_rank_gap");
    public static final Uri appByRecommendationForMusicUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "app_by_recommendation_for_music");
    public static final Uri appByCountryUri = Uri.withAppendedPath(PreferredAppsContract.contentUri, "app_by_country");
}
