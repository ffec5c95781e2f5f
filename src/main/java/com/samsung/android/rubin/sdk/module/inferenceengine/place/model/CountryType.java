/*
 * Lists the country types; CountryTypeMapper returns UNKNOWN for text that matches no constant.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model;

public enum CountryType {
    HOME,
    FOREIGN,
    UNKNOWN
}
