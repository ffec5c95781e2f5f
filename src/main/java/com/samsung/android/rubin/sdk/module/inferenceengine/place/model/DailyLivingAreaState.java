/*
 * Lists the IN and OUT daily living area states, plus UNKNOWN, which the mapper uses as its
 * fallback.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model;

public enum DailyLivingAreaState {
    IN,
    OUT,
    UNKNOWN
}
