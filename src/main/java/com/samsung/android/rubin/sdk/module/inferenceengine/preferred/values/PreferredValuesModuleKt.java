package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values;

import java.util.List;

import app.talrivio.CommonUtils;

public final class PreferredValuesModuleKt {

	/**
	 * Only one implementation class is listed. getPreferredValuesModules returns this same list
	 * instance.
	 */
	private static final List<Class<? extends PreferredValuesModule>> preferredValuesModules = CommonUtils.toSingletonList(V15PreferredValuesModule.class);

	public static final List<Class<? extends PreferredValuesModule>> getPreferredValuesModules() {
		return preferredValuesModules;
	}
}
