/*
 * Declares how callers read preferred web data: registering a no-argument callback yields a
 * BroadcastReceiver, and there are four domain queries and six web queries. Both families return
 * lists of the same PreferredWeb type, wrapped in an ApiResult with a CommonCode, so one
 * result-handling path serves either. Every query declares NoSuchMethodException, which callers
 * must catch or rethrow.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.TpoContext;
import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredWeb;

import java.util.List;

public interface PreferredWebsModule extends UsingUri {

	/**
	 * The receiver is wrapped in an ApiResult, so check the CommonCode before using it.
	 */
	ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> onAvailable);

	/**
	 * The domain queries mirror the web queries, except that they have no interval overload and no
	 * most-visit variant.
	 */
	ApiResult<List<PreferredWeb>, CommonCode> getPreferredDomains() throws NoSuchMethodException;

	ApiResult<List<PreferredWeb>, CommonCode> getPreferredDomainsForTpoContext(TpoContext tpoContext) throws NoSuchMethodException;

	ApiResult<List<PreferredWeb>, CommonCode> getPreferredDomainsForAllConditions() throws NoSuchMethodException;

	ApiResult<List<PreferredWeb>, CommonCode> getPreferredDomainsForTimeRange(long timeRange) throws NoSuchMethodException;

	ApiResult<List<PreferredWeb>, CommonCode> getPreferredWebs() throws NoSuchMethodException;

	/**
	 * Overloads the no-argument web query with a long interval argument.
	 */
	ApiResult<List<PreferredWeb>, CommonCode> getPreferredWebs(long interval) throws NoSuchMethodException;

	ApiResult<List<PreferredWeb>, CommonCode> getPreferredWebsForAllConditions() throws NoSuchMethodException;

	/**
	 * This is the only web query with no counterpart among the domain queries.
	 */
	ApiResult<List<PreferredWeb>, CommonCode> getPreferredWebsForMostVisit() throws NoSuchMethodException;

	ApiResult<List<PreferredWeb>, CommonCode> getPreferredWebsForTimeRange(long timeRange) throws NoSuchMethodException;

	ApiResult<List<PreferredWeb>, CommonCode> getPreferredWebsForTpoContext(TpoContext tpoContext) throws NoSuchMethodException;
}
