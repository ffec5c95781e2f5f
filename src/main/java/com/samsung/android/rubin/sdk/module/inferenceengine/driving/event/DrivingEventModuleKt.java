/*
 * Holds a fixed, one-entry list of DrivingEventModule implementation classes,
 * V10DrivingEventModule, and returns that same list instance on every call.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving.event;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DrivingEventModuleKt {
    private static final List<Class<? extends DrivingEventModule>> drivingEventModules = CollectionsKt.listOf(
            V10DrivingEventModule.class);

    public static final List<Class<? extends DrivingEventModule>> getDrivingEventModules() {
        return drivingEventModules;
    }
}
