/*
 * Holds the ordered list of PlacePatternModule implementation classes, and the getter hands the
 * same list to every caller.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PlacePatternModuleKt {
    /**
     * The order is V10, then V22, then V30; V22PlacePatternModule extends V10PlacePatternModule.
     */
    private static final List<Class<? extends PlacePatternModule>> placePatternModules = CollectionsKt.listOf(
            V10PlacePatternModule.class,
            V22PlacePatternModule.class,
            V30PlacePatternModule.class);

    public static final List<Class<? extends PlacePatternModule>> getPlacePatternModules() {
        return placePatternModules;
    }
}
