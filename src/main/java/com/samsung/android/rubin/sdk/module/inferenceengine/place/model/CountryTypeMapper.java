/*
 * Maps a String to a CountryType by exact enum name and returns UNKNOWN when no constant matches.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class CountryTypeMapper implements ContractMapperInterface<String, CountryType> {
    @Override
    public CountryType map(String from) {
        ResourceUtils.checkParameterNotNull("from", from);
        CountryType to = CountryType.UNKNOWN;
        try {
            // Matching is exact and case-sensitive: "HOME" maps to HOME, while "Home" maps to
            // UNKNOWN.
            return CountryType.valueOf(from);
        } catch (IllegalArgumentException | NullPointerException e) {
            return to;
        }
    }

    @Override
    public boolean isEnableToBundle() {
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
