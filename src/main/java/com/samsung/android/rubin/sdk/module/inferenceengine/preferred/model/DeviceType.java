/*
 * Lists device kinds, and UNKNOWN is DeviceTypeMapper's fallback for unmatched strings.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model;

public enum DeviceType {
    BLUETOOTH,
    UNKNOWN
}
