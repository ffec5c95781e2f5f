/*
 * Enumerates log categories, each paired with a short abbreviation that getAbbrev returns, such as
 * dvc for DEVICE.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

public enum LogCategory {
    DEVICE("dvc"),
    UIX("uix");

    String abbrev;

    LogCategory(String abbrev) {
        this.abbrev = abbrev;
    }

    public final String getAbbrev() {
        return this.abbrev;
    }
}
