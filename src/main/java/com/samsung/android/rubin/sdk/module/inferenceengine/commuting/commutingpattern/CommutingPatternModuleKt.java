/*
 * Lists the commuting-pattern implementation classes as a fixed one-element list holding
 * V15CommutingPatternModule, which the static getter returns as the same shared instance.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingpattern;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CommutingPatternModuleKt {

    private final static List<Class<? extends CommutingPatternModule>> commutingPatternModules = CollectionsKt.listOf(V15CommutingPatternModule.class);
    public final static List<Class<? extends CommutingPatternModule>> getCommutingPatternModules() {
        return commutingPatternModules;
    }
}
