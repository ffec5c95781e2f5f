/*
 * Holds the fixed list of PreferredWebsModule implementation classes, here only
 * V15PreferredWebsModule, and returns that same list instance from its static getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredWebsModuleKt {

	private static final List<Class<? extends PreferredWebsModule>> preferredWebsModules = CollectionsKt.listOf(V15PreferredWebsModule.class);

	public static final List<Class<? extends PreferredWebsModule>> getPreferredWebsModules() {
		return preferredWebsModules;
	}
}
