/*
 * Holds two parallel groups of URIs under the preferred-webs root, one for webs and one for
 * domains, each with plain, all-conditions, time-range and tpo-context variants. Only the webs
 * group adds a most-visit URI. Fields carry a webs or domains prefix, so the two groups never
 * share a field name.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class WebsContract implements BaseColumns {
    public static final Uri websUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "webs");
    public static final Uri websAllConditionsUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "webs_all_conditions");
    public static final Uri websTimeRangeUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "webs_time_range");
    public static final Uri websTpoContextUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "webs_tpo_context");
    public static final Uri websMostVisitUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "webs_most_visit");
    public static final Uri domainsUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "domains");
    public static final Uri domainsAllConditionsUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "domains_all_conditions");
    public static final Uri domainsTimeRangeUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "domains_time_range");
    public static final Uri domainsTpoContextUri = Uri.withAppendedPath(PreferredWebsContract.contentUri, "domains_tpo_context");
}
