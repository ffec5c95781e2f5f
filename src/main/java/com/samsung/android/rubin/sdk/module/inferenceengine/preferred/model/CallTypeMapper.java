/*
 * Turns a string into a CallType by exact enum-name lookup, falling back to UNKNOWN. It reports
 * bundle support through the interface default.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class CallTypeMapper implements ContractMapperInterface<String, CallType> {
    @Override // com.samsung.android.rubin.sdk.common.ContractMapperInterface
    public CallType map(String from) {
        CallType callType;
        // Unrecognised or missing names map to UNKNOWN
        try {
            // valueOf is exact and case-sensitive, so "VIDEO_CALL" gives VIDEO_CALL, while
            // "video_call" gives UNKNOWN. The literal "UNKNOWN" also gives UNKNOWN.
            callType = CallType.valueOf(from);
        } catch (IllegalArgumentException e) {
            callType = CallType.UNKNOWN;
        } catch (NullPointerException e) {
            callType = CallType.UNKNOWN;
        }
        return callType;
    }

    @Override // com.samsung.android.rubin.sdk.common.ContractMapperInterface
    public boolean isEnableToBundle() {
        // Kotlin interface defaults reach Java through the static DefaultImpls method, so this
        // method only delegates to it.
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
