/*
 * Holds the fixed list of PreferredValuesModule implementation classes, here only
 * V15PreferredValuesModule, and returns that same list instance from its static getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredValuesModuleKt {

	private static final List<Class<? extends PreferredValuesModule>> preferredValuesModules = CollectionsKt.listOf(V15PreferredValuesModule.class);

	public static final List<Class<? extends PreferredValuesModule>> getPreferredValuesModules() {
		return preferredValuesModules;
	}
}
