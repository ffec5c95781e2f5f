/*
 * Holds a one-entry list of PlaceEventModule implementation classes, V10PlaceEventModule, and a
 * public command string constant "LAST" named for country events.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.event;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PlaceEventModuleKt {
    public static final String COUNTRY_EVENT_COMMAND_LAST = "LAST";
    private static final List<Class<? extends PlaceEventModule>> placeEventModules = CollectionsKt.listOf(
            V10PlaceEventModule.class);

    public static final List<Class<? extends PlaceEventModule>> getPlaceEventModules() {
        return placeEventModules;
    }
}
