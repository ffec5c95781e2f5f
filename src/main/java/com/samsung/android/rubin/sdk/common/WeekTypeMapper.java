/*
 * Maps a contract String to a WeekType by delegating to WeekType.Companion.fromString. For whether
 * the mapping can go into a bundle, it keeps the interface's default answer.
 */
package com.samsung.android.rubin.sdk.common;

import kotlin.jvm.internal.Intrinsics;

public final class WeekTypeMapper implements ContractMapperInterface<String, WeekType> {
    @Override // com.samsung.android.rubin.sdk.common.ContractMapperInterface
    public WeekType map(String from) {
        // A null input throws here before fromString sees it.
        Intrinsics.checkNotNullParameter(from, "from");
        return WeekType.Companion.fromString(from);
    }

    @Override // com.samsung.android.rubin.sdk.common.ContractMapperInterface
    public boolean isEnableToBundle() {
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
