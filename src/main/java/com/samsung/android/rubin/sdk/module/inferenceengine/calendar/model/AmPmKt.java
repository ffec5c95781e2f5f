/*
 * Converts a provider MeridiemType to AmPm by a case-sensitive name match on its string form, so
 * "PM" gives PM and any unmatched form gives ND.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model;

import app.persona.provider.MeridiemType;

public final class AmPmKt {

    public final static AmPm toSdkAmPm(MeridiemType $this$toSdkAmPm) {
        String meridiem = $this$toSdkAmPm.toString();
        try {
            return AmPm.valueOf(meridiem);
        } catch (IllegalArgumentException ignore) {
        } catch (NullPointerException ignore) {
        }
        return AmPm.ND;
    }
}
