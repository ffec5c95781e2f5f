/*
 * Declares the place-event API over three event kinds: current place, country and daily living
 * area. Each kind has a list read taking a long, a list read without it, and a read of the last
 * event. All of these return an ApiResult with a CommonCode and declare NoSuchMethodException. A
 * single registerListener call returns the BroadcastReceiver it creates.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryEvent;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CurrentPlaceEvent;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingAreaEvent;

import java.util.List;

public interface PlaceEventModule extends UsingUri {
    /**
     * The interface has only this one listener registration for all three event kinds.
     */
    ApiResult<BroadcastReceiver, CommonCode> registerListener(Function0<Unit> l);

    ApiResult<List<CurrentPlaceEvent>, CommonCode> getPlaceEvents(long seconds) throws NoSuchMethodException;

    ApiResult<List<CurrentPlaceEvent>, CommonCode> getPlaceEvents() throws NoSuchMethodException;

    ApiResult<CurrentPlaceEvent, CommonCode> getLastPlaceEvent() throws NoSuchMethodException;

    /**
     * Country events follow the same three-method shape as place events.
     */
    ApiResult<List<CountryEvent>, CommonCode> getCountryEvents(long seconds) throws NoSuchMethodException;

    ApiResult<List<CountryEvent>, CommonCode> getCountryEvents() throws NoSuchMethodException;

    ApiResult<CountryEvent, CommonCode> getLastCountryEvent() throws NoSuchMethodException;

    ApiResult<List<DailyLivingAreaEvent>, CommonCode> getDailyLivingAreaEvents(long seconds) throws NoSuchMethodException;

    ApiResult<List<DailyLivingAreaEvent>, CommonCode> getDailyLivingAreaEvents() throws NoSuchMethodException;

    ApiResult<DailyLivingAreaEvent, CommonCode> getLastDailyLivingAreaEvent() throws NoSuchMethodException;
}
