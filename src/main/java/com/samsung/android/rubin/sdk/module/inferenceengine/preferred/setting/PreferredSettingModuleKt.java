/*
 * Holds the fixed list of PreferredSettingModule implementation classes, here only
 * V15PreferredSettingModule, and hands back that same list instance from its static getter on
 * every call.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredSettingModuleKt {

	private static final List<Class<? extends PreferredSettingModule>> preferredSettingModules = CollectionsKt.listOf(V15PreferredSettingModule.class);

	public static final List<Class<? extends PreferredSettingModule>> getPreferredSettingModules() {
		return preferredSettingModules;
	}
}
