/*
 * Meridiem marker, where ND is what toSdkAmPm returns when nothing matches.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model;

public enum AmPm {
    AM,
    PM,
    ND
}
