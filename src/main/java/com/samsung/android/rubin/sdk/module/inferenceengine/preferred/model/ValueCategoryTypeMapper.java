/*
 * Turns a string into a ValueCategoryType by exact enum-name lookup, falling back to UNKNOWN. It
 * reports bundle support through the interface default.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class ValueCategoryTypeMapper implements ContractMapperInterface<String, ValueCategoryType> {
    @Override // com.samsung.android.rubin.sdk.common.ContractMapperInterface
    public ValueCategoryType map(String from) {
        ValueCategoryType valueCategoryType;
        // Unrecognised or missing names map to UNKNOWN
        try {
            // valueOf matches whole, case-sensitive names, so "CALL_AND_MESSAGE" gives
            // CALL_AND_MESSAGE. A partial name such as "CALL MESSAGE", or the wrong case, gives
            // UNKNOWN.
            valueCategoryType = ValueCategoryType.valueOf(from);
        } catch (IllegalArgumentException e) {
            valueCategoryType = ValueCategoryType.UNKNOWN;
        } catch (NullPointerException e) {
            valueCategoryType = ValueCategoryType.UNKNOWN;
        }
        return valueCategoryType;
    }

    @Override // com.samsung.android.rubin.sdk.common.ContractMapperInterface
    public boolean isEnableToBundle() {
        // Delegates to the Kotlin interface default, which Java reaches through the static
        // DefaultImpls method.
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
