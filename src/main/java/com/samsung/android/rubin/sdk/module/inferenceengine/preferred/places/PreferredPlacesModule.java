/*
 * Declares how callers read preferred places: registering a no-argument callback yields a
 * BroadcastReceiver, and four queries each return a list of PreferredPlace. Every result is
 * wrapped in an ApiResult alongside a CommonCode, and every query declares NoSuchMethodException,
 * so callers must catch or rethrow it.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.places;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredPlace;

import java.util.List;

public interface PreferredPlacesModule extends UsingUri {

	/**
	 * The receiver comes back inside an ApiResult, so check the CommonCode before using it.
	 */
	ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> onAvailable);

	ApiResult<List<PreferredPlace>, CommonCode> getPreferredPlaces() throws NoSuchMethodException;

	ApiResult<List<PreferredPlace>, CommonCode> getPreferredPlacesForAllConditions() throws NoSuchMethodException;

	ApiResult<List<PreferredPlace>, CommonCode> getPreferredPlacesForTimeRange(long timeRange) throws NoSuchMethodException;

	ApiResult<List<PreferredPlace>, CommonCode> getPreferredPlacesForTimeRangeWithWeekType(long timeRange) throws NoSuchMethodException;
}
