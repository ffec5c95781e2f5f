/*
 * Maps a String to a DrivingState by exact constant name and falls back to UNKNOWN instead of
 * throwing.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class DrivingStateMapper implements ContractMapperInterface<String, DrivingState> {
    @Override
    public DrivingState map(String from) {
        ResourceUtils.checkParameterNotNull("from", from);
        DrivingState to = DrivingState.UNKNOWN;
        try {
            // valueOf is case-sensitive: "PARKING" gives PARKING, while "parking" or "PARKED"
            // throws inside valueOf and returns UNKNOWN.
            return DrivingState.valueOf(from);
        } catch (IllegalArgumentException | NullPointerException e) {
            return to;
        }
    }

    @Override
    public boolean isEnableToBundle() {
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
