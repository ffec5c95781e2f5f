/*
 * Maps a string to PlaceRegisteredType by exact, case-sensitive constant name, falling back to
 * UNKNOWN.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.common;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class PlaceRegisteredTypeMapper implements ContractMapperInterface<String, PlaceRegisteredType> {
    @Override
    public PlaceRegisteredType map(String from) {
        try {
            // "ANALYZED_PLACE" matches, while "analyzed_place" throws IllegalArgumentException and
            // null throws NullPointerException, and both end at UNKNOWN.
            return PlaceRegisteredType.valueOf(from);
        } catch (IllegalArgumentException ignore) {
        } catch (NullPointerException ignore) {
        }
        return PlaceRegisteredType.UNKNOWN;
    }

    @Override
    public boolean isEnableToBundle() {
        // Defers to the interface's shared default.
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
