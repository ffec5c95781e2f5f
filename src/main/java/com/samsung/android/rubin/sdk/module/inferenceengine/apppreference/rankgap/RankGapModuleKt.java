/*
 * Registers the rank-gap implementation classes as a fixed single-element list holding
 * V22RankGapModule, which the static getter hands out unchanged.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.rankgap;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RankGapModuleKt {

    private final static List<Class<? extends RankGapModule>> rankGapModules = CollectionsKt.listOf(V22RankGapModule.class);
    public final static List<Class<? extends RankGapModule>> getRankGapModules() {
        return rankGapModules;
    }
}
