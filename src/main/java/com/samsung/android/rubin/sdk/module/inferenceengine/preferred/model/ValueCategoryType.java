/*
 * Lists value categories, and UNKNOWN is ValueCategoryTypeMapper's fallback for unmatched strings.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model;

public enum ValueCategoryType {
    CALL,
    MESSAGE,
    CALL_AND_MESSAGE,
    EMAIL,
    UNKNOWN
}
