/*
 * Holds the fixed list of PreferredDeviceModule implementation classes behind one static getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredDeviceModuleKt {
    /**
     * listOf gives a read-only list holding only V10PreferredDeviceModule.
     */
    private static final List<Class<? extends PreferredDeviceModule>> preferredDeviceModules = CollectionsKt.listOf(V10PreferredDeviceModule.class);

    public static final List<Class<? extends PreferredDeviceModule>> getPreferredDeviceModules() {
        return preferredDeviceModules;
    }
}
