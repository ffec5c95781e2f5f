/*
 * Declares how callers read preferred settings: registering a no-argument callback yields a
 * BroadcastReceiver, and five queries return lists of PreferredSetting. Each list is wrapped in an
 * ApiResult with a CommonCode, and every query declares NoSuchMethodException, which callers must
 * catch or rethrow.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.TpoContext;
import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredSetting;

import java.util.List;

public interface PreferredSettingModule extends UsingUri {

	/**
	 * The receiver is wrapped in an ApiResult, so check the CommonCode before using it.
	 */
	ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> onAvailable);

	ApiResult<List<PreferredSetting>, CommonCode> getPreferredSetting() throws NoSuchMethodException;

	/**
	 * Overloads the no-argument query with a long interval argument.
	 */
	ApiResult<List<PreferredSetting>, CommonCode> getPreferredSetting(long interval) throws NoSuchMethodException;

	/**
	 * Narrows the query to a given TpoContext value.
	 */
	ApiResult<List<PreferredSetting>, CommonCode> getPreferredSettingForTpoContext(TpoContext tpoContext) throws NoSuchMethodException;

	ApiResult<List<PreferredSetting>, CommonCode> getPreferredSettingForAllConditions() throws NoSuchMethodException;

	ApiResult<List<PreferredSetting>, CommonCode> getPreferredSettingForTimeRange(long timeRange) throws NoSuchMethodException;
}
