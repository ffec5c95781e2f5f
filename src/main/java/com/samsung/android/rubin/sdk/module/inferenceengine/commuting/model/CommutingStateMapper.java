/*
 * Adapts a commuting-state string to CommutingState by handing it to the companion's fromString,
 * so any parsing rules live in that type rather than here.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class CommutingStateMapper implements ContractMapperInterface<String, CommutingState> {
    @Override
    public CommutingState map(String from) {
        return CommutingState.Companion.fromString(from);
    }

    @Override
    public boolean isEnableToBundle() {
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
