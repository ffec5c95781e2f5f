/*
 * Declares how callers read refreshing events: registering a no-argument callback yields a
 * BroadcastReceiver, and queries return either general RefreshingEvent lists or
 * SpecificRefreshingEvent lists. Results are wrapped in an ApiResult with a CommonCode, and every
 * query declares NoSuchMethodException.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingCategory;
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingEvent;
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.SpecificRefreshingEvent;

import java.util.List;

public interface RefreshingEventModule extends UsingUri {

	ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> onAvailable);

	ApiResult<List<RefreshingEvent>, CommonCode> getRefreshingEvents() throws NoSuchMethodException;

	/**
	 * Overloads the no-argument query with a long interval argument, and the specific-event
	 * queries follow the same pattern.
	 */
	ApiResult<List<RefreshingEvent>, CommonCode> getRefreshingEvents(long interval) throws NoSuchMethodException;

	ApiResult<List<SpecificRefreshingEvent>, CommonCode> getSpecificRefreshingEvents() throws NoSuchMethodException;

	ApiResult<List<SpecificRefreshingEvent>, CommonCode> getSpecificRefreshingEvents(long interval) throws NoSuchMethodException;

	/**
	 * Takes a RefreshingCategory enum value rather than raw text; RefreshingCategoryMapper turns a
	 * string such as "GAME" into that value.
	 */
	ApiResult<List<SpecificRefreshingEvent>, CommonCode> getSpecificRefreshingEventsByCategory(RefreshingCategory category) throws NoSuchMethodException;
}
