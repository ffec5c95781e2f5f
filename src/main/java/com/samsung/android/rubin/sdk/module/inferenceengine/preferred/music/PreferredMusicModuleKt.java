/*
 * Holds the fixed list of PreferredMusicModule implementation classes behind one static getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredMusicModuleKt {
    /**
     * listOf gives a read-only list holding only V15PreferredMusicModule.
     */
    private static final List<Class<? extends PreferredMusicModule>> preferredMusicModules = CollectionsKt.listOf(V15PreferredMusicModule.class);

    public static final List<Class<? extends PreferredMusicModule>> getPreferredMusicModules() {
        return preferredMusicModules;
    }
}
