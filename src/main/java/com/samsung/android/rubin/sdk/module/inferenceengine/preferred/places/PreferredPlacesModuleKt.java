/*
 * Holds the fixed list of PreferredPlacesModule implementation classes, here only
 * V10PreferredPlacesModule, and returns that same list instance from its static getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.places;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredPlacesModuleKt {

	private static final List<Class<? extends PreferredPlacesModule>> preferredPlacesModules = CollectionsKt.listOf(V10PreferredPlacesModule.class);

	public static final List<Class<? extends PreferredPlacesModule>> getPreferredPlacesModules() {
		return preferredPlacesModules;
	}
}
