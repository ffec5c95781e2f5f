/*
 * Parses a data source string into either a system source, stored as its DataSource2 ordinal, or a
 * custom source, stored as an Android ComponentName. The constructor first looks the string up in
 * a fixed table of names. Only when no system name matches does it split the string as
 * "package/class".
 */
package app.battery;

import android.content.ComponentName;

import datasource.DataSourceType2;
import descriptor.AnalysisResult;

/**
 * Encapsulates the information needed for a data source.
 */
public final class DataSourceId extends AnalysisResult {
    public DataSourceId(String source) {
        super(3);
        DataSource2 ds = DataSource2.NO_DATA_SOURCE;
        // A switch on a String throws NullPointerException when source is null, so callers must
        // pass a non-null value.
        switch (source) {
            case "DATE":
                ds = DataSource2.DATA_SOURCE_DATE;
                break;

            case "DAY_AND_DATE":
                ds = DataSource2.DATA_SOURCE_DAY_AND_DATE;
                break;

            case "DAY_OF_WEEK":
                ds = DataSource2.DATA_SOURCE_DAY_OF_WEEK;
                break;

            case "TIME_AND_DATE":
                ds = DataSource2.DATA_SOURCE_TIME_AND_DATE;
                break;

            case "APP_SHORTCUT":
                ds = DataSource2.DATA_SOURCE_APP_SHORTCUT;
                break;

            case "WORLD_CLOCK":
                ds = DataSource2.DATA_SOURCE_WORLD_CLOCK;
                break;

            case "STEP_COUNT":
                ds = DataSource2.DATA_SOURCE_STEP_COUNT;
                break;

            case "SUNRISE_SUNSET":
                ds = DataSource2.DATA_SOURCE_SUNRISE_SUNSET;
                break;

            case "WATCH_BATTERY":
                ds = DataSource2.DATA_SOURCE_WATCH_BATTERY;
                break;

            case "UNREAD_NOTIFICATION_COUNT":
                ds = DataSource2.DATA_SOURCE_UNREAD_NOTIFICATION_COUNT;
                break;

            case "NEXT_EVENT":
                ds = DataSource2.DATA_SOURCE_NEXT_EVENT;
                break;

            case "FAVORITE_CONTACT":
                ds = DataSource2.DATA_SOURCE_FAVORITE_CONTACT;
                break;

            // "EMPTY" and unknown names keep NO_DATA_SOURCE. "EMPTY" contains no slash, so it
            // later reaches the early return and no type is set.
            case "EMPTY":
            default:
                break;
        }

        if (ds.ordinal() != DataSource2.NO_DATA_SOURCE.ordinal()) {
            // For system data source, save its ordinal.
            id = ds.ordinal();
            type = DataSourceType2.SYSTEM;
        } else {
            // For custom data source, save ComponentName.
            final String[] pieces = source.split("/");
            if (pieces.length < 2) {
                return;
            }
            String packageName = pieces[0];
            String className = pieces[1];
            if (packageName != null && className != null) {
                componentName = new ComponentName(packageName, className);
                type = DataSourceType2.CUSTOM;
            }
        }
    }
}
