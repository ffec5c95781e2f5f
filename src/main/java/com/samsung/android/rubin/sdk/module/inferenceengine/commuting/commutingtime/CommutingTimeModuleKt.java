/*
 * Lists the commuting-time implementation classes as a fixed one-element list holding
 * V15CommutingTimeModule, and the getter returns that same shared list each time.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingtime;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CommutingTimeModuleKt {

    private final static List<Class<? extends CommutingTimeModule>> commutingTimeModules = CollectionsKt.listOf(V15CommutingTimeModule.class);
    public final static List<Class<? extends CommutingTimeModule>> getCommutingTimeModules() {
        return commutingTimeModules;
    }
}
