/*
 * Maps a String to a DailyLivingAreaState by exact constant name, so an unmatched name yields
 * UNKNOWN rather than an exception.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class DailyLivingAreaStateMapper implements ContractMapperInterface<String, DailyLivingAreaState> {
    @Override
    public DailyLivingAreaState map(String from) {
        ResourceUtils.checkParameterNotNull("from", from);
        DailyLivingAreaState to = DailyLivingAreaState.UNKNOWN;
        try {
            // Only "IN", "OUT" and "UNKNOWN" match. Inputs such as "in" or "INSIDE" fall through
            // to UNKNOWN via the caught IllegalArgumentException.
            return DailyLivingAreaState.valueOf(from);
        } catch (IllegalArgumentException | NullPointerException e) {
            return to;
        }
    }

    @Override
    public boolean isEnableToBundle() {
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
