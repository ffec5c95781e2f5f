/*
 * Defines ids and ComplicationInfo descriptors for two built-in complications, each limited to the
 * SHORT_TEXT type and pointed at the STEP_COUNT or UNREAD_NOTIFICATION_COUNT source, along with
 * two numeric limits.
 */
package com.samsung.watchface.data.common;

import com.samsung.watchface.data.common.complication.ComplicationInfo;

import java.util.Arrays;

public class DataConstants {
    public static final String COMPLICATION_PREFIX = "COMPLICATION.";
    public static final int INTERNAL_COMPLICATION_INDEX_MAX = 10;

    /**
     * Every id starts with COMPLICATION_PREFIX, so DataManager routes it to whichever provider
     * registered that prefix; the source adds ".TEXT", giving
     * "COMPLICATION.internal_step_complication.TEXT".
     */
    public static final String STEP_COMPLICATION_ID =
        COMPLICATION_PREFIX + "internal_step_complication";
    public static final String STEP_COMPLICATION_SOURCE =
        STEP_COMPLICATION_ID + ".TEXT";
    public static final ComplicationInfo INTERNAL_STEP_COMPLICATION =
        new ComplicationInfo(
            0, STEP_COMPLICATION_ID,
            Arrays.asList("SHORT_TEXT"),
            "STEP_COUNT", "SHORT_TEXT", false, 0, 0, 0, 0);


    public static final String NOTIFICATION_COMPLICATION_ID =
        COMPLICATION_PREFIX + "internal_notification_complication";
    public static final String NOTIFICATION_COMPLICATION_SOURCE =
        NOTIFICATION_COMPLICATION_ID + ".TEXT";
    public static final ComplicationInfo INTERNAL_NOTIFICATION_COMPLICATION =
        new ComplicationInfo(1, NOTIFICATION_COMPLICATION_ID,
            Arrays.asList("SHORT_TEXT"),
            "UNREAD_NOTIFICATION_COUNT", "SHORT_TEXT", false, 0, 0, 0, 0);

    public static final int USER_COMPLICATION_NUMBER_MAX = 8;
}
