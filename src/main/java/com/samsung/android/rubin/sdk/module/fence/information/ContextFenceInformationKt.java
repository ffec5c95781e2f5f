/*
 * Lists V30ContextFenceInformation as the only information module class, in a list built once at
 * class load and returned unchanged by getInformationModules.
 */
package com.samsung.android.rubin.sdk.module.fence.information;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ContextFenceInformationKt {
    private static final List<Class<? extends ContextFenceInformation>> informationModules = CollectionsKt.listOf(V30ContextFenceInformation.class);

    public static final List<Class<? extends ContextFenceInformation>> getInformationModules() {
        return informationModules;
    }
}
