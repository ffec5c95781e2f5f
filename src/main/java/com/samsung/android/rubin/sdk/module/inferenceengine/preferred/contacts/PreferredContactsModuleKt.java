/*
 * Holds the fixed list of PreferredContactsModule implementation classes and exposes it through
 * one static getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredContactsModuleKt {
    /**
     * listOf builds a read-only list, and here it holds exactly one class.
     */
    private static final List<Class<? extends PreferredContactsModule>> preferredContactsModules = CollectionsKt.listOf(V15PreferredContactsModule.class);

    public static final List<Class<? extends PreferredContactsModule>> getPreferredContactsModules() {
        return preferredContactsModules;
    }
}
