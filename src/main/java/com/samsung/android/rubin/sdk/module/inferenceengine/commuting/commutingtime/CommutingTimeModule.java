/*
 * Declares commuting-time operations in two pairs, one for CommutingEvent and one for
 * CommutingTimeEvent. Each pair has a listener registration that takes a no-argument callback and
 * returns a BroadcastReceiver, plus a query that returns a wrapped list. Every result is an
 * ApiResult with a CommonCode status.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingEvent;
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingTimeEvent;

import java.util.List;

public interface CommutingTimeModule extends UsingUri {
    ApiResult<BroadcastReceiver, CommonCode> registerCommutingEventListener(Function0<Unit> callback);
    ApiResult<List<CommutingEvent>, CommonCode> getCommutingEvents() throws NoSuchMethodException;
    ApiResult<BroadcastReceiver, CommonCode> registerCommutingTimeEventListener(Function0<Unit> callback);
    ApiResult<List<CommutingTimeEvent>, CommonCode> getCommutingTimeEvents() throws NoSuchMethodException;
}
