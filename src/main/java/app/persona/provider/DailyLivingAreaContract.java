/*
 * Builds the daily living area URI as one segment under the place-pattern root.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class DailyLivingAreaContract implements BaseColumns {
    public static final Uri dailyLivingAreaUri = Uri.withAppendedPath(PlacePatternContract.contentUri, "daily_living_area");
}
