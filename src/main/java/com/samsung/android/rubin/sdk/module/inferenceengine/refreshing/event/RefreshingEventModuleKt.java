/*
 * Holds the fixed list of RefreshingEventModule implementation classes, with
 * V16RefreshingEventModule followed by V24RefreshingEventModule in that order, and returns that
 * same list instance from its static getter.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RefreshingEventModuleKt {

	private static final List<Class<? extends RefreshingEventModule>> refreshingEventModules = CollectionsKt.listOf(new Class[] {
			V16RefreshingEventModule.class,
			V24RefreshingEventModule.class });

	public static final List<Class<? extends RefreshingEventModule>> getRefreshingEventModules() {
		return refreshingEventModules;
	}
}
