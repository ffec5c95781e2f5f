/*
 * Maps a category string to CalendarCategory case-insensitively, returning NONE whenever the
 * uppercased text names no constant.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

import java.util.Locale;

public final class CalendarCategoryMapper  implements ContractMapperInterface<String, CalendarCategory> {
    @Override
    public CalendarCategory map(String from) {
        // Locale.ROOT keeps uppercasing the same whatever the device locale, so "meal" becomes
        // MEAL, while "watching movie" keeps its space and falls to NONE.
        String category = from.toUpperCase(Locale.ROOT);
        try {
            return CalendarCategory.valueOf(category);
        } catch (IllegalArgumentException ignore) {
        } catch (NullPointerException ignore) {
        }
        return CalendarCategory.NONE;
    }

    @Override
    public boolean isEnableToBundle() {
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
