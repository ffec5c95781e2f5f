/*
 * Lists call kinds, and UNKNOWN is CallTypeMapper's fallback for unmatched strings.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model;

public enum CallType {
    VOICE_CALL,
    VIDEO_CALL,
    TEXT,
    UNKNOWN
}
