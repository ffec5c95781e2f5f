/*
 * Lists the system data sources a complication can show; DataSourceId stores their ordinals, so
 * reordering constants changes stored ids.
 */
package app.battery;

public enum DataSource2 {
    DATA_SOURCE_WATCH_BATTERY,
    DATA_SOURCE_DATE,
    DATA_SOURCE_TIME_AND_DATE,
    DATA_SOURCE_STEP_COUNT,
    DATA_SOURCE_WORLD_CLOCK,
    DATA_SOURCE_APP_SHORTCUT,
    DATA_SOURCE_UNREAD_NOTIFICATION_COUNT,
    DATA_SOURCE_NEXT_EVENT,
    DATA_SOURCE_SUNRISE_SUNSET,
    DATA_SOURCE_DAY_OF_WEEK,
    DATA_SOURCE_FAVORITE_CONTACT,
    DATA_SOURCE_DAY_AND_DATE,
    NO_DATA_SOURCE
}
