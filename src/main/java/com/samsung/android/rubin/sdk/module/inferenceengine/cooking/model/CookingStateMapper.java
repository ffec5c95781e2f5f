/*
 * Turns a String into a CookingState through the ContractMapperInterface contract and leaves all
 * parsing to the companion's fromString.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class CookingStateMapper implements ContractMapperInterface<String, CookingState> {
    @Override
    public CookingState map(String from) {
        ResourceUtils.checkParameterNotNull("from", from);
        return CookingState.Companion.fromString(from);
    }

    @Override
    public boolean isEnableToBundle() {
        // Whether this mapper can be bundled is decided by the interface's default implementation;
        // this class adds no rule of its own.
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
