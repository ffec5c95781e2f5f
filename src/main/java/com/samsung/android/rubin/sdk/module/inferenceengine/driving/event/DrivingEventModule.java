/*
 * Declares the driving-event API. It has one listener registration that returns the
 * BroadcastReceiver it creates, and three reads that return a list of DrivingEvent values or the
 * last single event. Each result is wrapped in an ApiResult with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.model.DrivingEvent;

import java.util.List;

public interface DrivingEventModule extends UsingUri {
    ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> l);

    /**
     * Every read method declares NoSuchMethodException, so callers must handle it. The two
     * getDrivingEvents overloads differ only in the long argument.
     */
    ApiResult<List<DrivingEvent>, CommonCode> getDrivingEvents(long seconds) throws NoSuchMethodException;

    ApiResult<List<DrivingEvent>, CommonCode> getDrivingEvents() throws NoSuchMethodException;

    ApiResult<DrivingEvent, CommonCode> getLastDrivingEvent() throws NoSuchMethodException;
}
