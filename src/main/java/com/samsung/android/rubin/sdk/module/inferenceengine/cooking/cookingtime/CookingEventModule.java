/*
 * Declares cooking-event operations: registering a no-argument callback that yields a
 * BroadcastReceiver, and fetching CookingEvent lists either without bounds or within a
 * startTime–endTime window. Every result is wrapped in an ApiResult with a CommonCode status.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking.cookingtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model.CookingEvent;

import java.util.List;

public interface CookingEventModule extends UsingUri {
    ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> callback);
    ApiResult<List<CookingEvent>, CommonCode> getCookingEvents() throws NoSuchMethodException;
    ApiResult<List<CookingEvent>, CommonCode> getCookingEvents(long startTime, long endTime) throws NoSuchMethodException;
}
