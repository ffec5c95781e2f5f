/*
 * Maps a String to a PlaceCategory by exact enum name, with UNKNOWN as the fallback.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class PlaceCategoryMapper implements ContractMapperInterface<String, PlaceCategory> {
    @Override
    public PlaceCategory map(String from) {
        ResourceUtils.checkParameterNotNull("from", from);
        PlaceCategory to = PlaceCategory.UNKNOWN;
        try {
            // "NEAR_HOME" gives NEAR_HOME, while "NEAR HOME" with a space throws inside valueOf
            // and yields UNKNOWN.
            return PlaceCategory.valueOf(from);
        } catch (IllegalArgumentException | NullPointerException e) {
            return to;
        }
    }

    @Override
    public boolean isEnableToBundle() {
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
