/*
 * Holds the fixed list of PreferredMusicGenreModule implementation classes behind one static
 * getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredMusicGenreModuleKt {
    /**
     * listOf gives a read-only list holding only V15PreferredMusicGenreModule.
     */
    private static final List<Class<? extends PreferredMusicGenreModule>> preferredMusicGenreModules = CollectionsKt.listOf(V15PreferredMusicGenreModule.class);

    public static final List<Class<? extends PreferredMusicGenreModule>> getPreferredMusicGenreModules() {
        return preferredMusicGenreModules;
    }
}
