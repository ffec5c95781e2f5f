/*
 * Lists the cooking-event implementation classes as a fixed one-element list holding
 * V26CookingEventModule, which the static getter returns unchanged.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking.cookingtime;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CookingEventModuleKt {

    private final static List<Class<? extends CookingEventModule>> cookingEventModules = CollectionsKt.listOf(V26CookingEventModule.class);
    public final static List<Class<? extends CookingEventModule>> getCookingEventModules() {
        return cookingEventModules;
    }
}
