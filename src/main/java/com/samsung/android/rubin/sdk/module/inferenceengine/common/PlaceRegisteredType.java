/*
 * How a place was registered, with UNKNOWN catching unmatched mapper input.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.common;

public enum PlaceRegisteredType {
    PLACE_INFORMATION,
    ANALYZED_PLACE,
    UNKNOWN
}
