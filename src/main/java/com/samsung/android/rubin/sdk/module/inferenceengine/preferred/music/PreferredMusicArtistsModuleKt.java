/*
 * Holds the fixed list of PreferredMusicArtistsModule implementation classes behind one static
 * getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredMusicArtistsModuleKt {
    /**
     * listOf gives a read-only list holding only V15PreferredMusicArtistsModule.
     */
    private static final List<Class<? extends PreferredMusicArtistsModule>> preferredMusicArtistsModules = CollectionsKt.listOf(V15PreferredMusicArtistsModule.class);

    public static final List<Class<? extends PreferredMusicArtistsModule>> getPreferredMusicArtistsModules() {
        return preferredMusicArtistsModules;
    }
}
