/*
 * Adapts a commuting-time-state string to CommutingTimeState through the companion's fromString,
 * while isEnableToBundle defers to the interface's default instead of choosing a value itself.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class CommutingTimeStateMapper implements ContractMapperInterface<String, CommutingTimeState> {
    @Override
    public CommutingTimeState map(String from) {
        return CommutingTimeState.Companion.fromString(from);
    }

    @Override
    public boolean isEnableToBundle() {
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
