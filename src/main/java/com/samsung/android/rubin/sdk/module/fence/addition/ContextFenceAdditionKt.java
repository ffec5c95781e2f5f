/*
 * Registers V30ContextFenceAddition as the only addition module class, in a list built once at
 * class load and returned by getAdditionModules.
 */
package com.samsung.android.rubin.sdk.module.fence.addition;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ContextFenceAdditionKt {
    private static final List<Class<? extends ContextFenceAddition>> additionModules = CollectionsKt.listOf(V30ContextFenceAddition.class);

    public static final List<Class<? extends ContextFenceAddition>> getAdditionModules() {
        return additionModules;
    }
}
