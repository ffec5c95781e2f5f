/*
 * Declares the place-pattern API. It has six listener registrations, one per data kind, and each
 * returns the BroadcastReceiver it creates. It also has reads for daily living areas, analyzed
 * Wi-Fi, cars, analyzed places, reference places and country mappings. Every read returns an
 * ApiResult with a CommonCode and declares NoSuchMethodException. Several reads come in pairs: one
 * covers all records, and the other is narrowed by a place id or a PlaceCategory.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedPlace;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedWifi;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.Car;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryMappingInfo;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingArea;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.PlaceCategory;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.ReferencePlace;

import java.util.List;

public interface PlacePatternModule extends UsingUri {
    ApiResult<BroadcastReceiver, CommonCode> registerDailyLivingAreaListener(Function0<Unit> l);

    ApiResult<BroadcastReceiver, CommonCode> registerAnalyzedWifiListener(Function0<Unit> l);

    ApiResult<BroadcastReceiver, CommonCode> registerAnalyzedPlaceListener(Function0<Unit> l);

    ApiResult<BroadcastReceiver, CommonCode> registerAnalyzedCarListener(Function0<Unit> l);

    ApiResult<BroadcastReceiver, CommonCode> registerReferencePlaceListener(Function0<Unit> l);

    ApiResult<BroadcastReceiver, CommonCode> registerCountryMappingListener(Function0<Unit> l);

    ApiResult<List<DailyLivingArea>, CommonCode> getDailyLivingAreas() throws NoSuchMethodException;

    ApiResult<List<AnalyzedWifi>, CommonCode> getAllAnalyzedWifi() throws NoSuchMethodException;

    ApiResult<List<Car>, CommonCode> getAnalyzedCars() throws NoSuchMethodException;

    /**
     * Narrows the analyzed Wi-Fi read to one place id; V22PlacePatternModule filters on the
     * place_id column.
     */
    ApiResult<List<AnalyzedWifi>, CommonCode> getAllAnalyzedWifiForPlace(long placeId) throws NoSuchMethodException;

    /**
     * Filtered by category; the overload with no argument below takes no category.
     */
    ApiResult<List<AnalyzedPlace>, CommonCode> getAnalyzedPlaces(PlaceCategory placeCategory) throws NoSuchMethodException;

    ApiResult<List<AnalyzedPlace>, CommonCode> getAnalyzedPlaces() throws NoSuchMethodException;

    /**
     * Returns a list of reference places for the given category, while getReferencePlaces takes no
     * category.
     */
    ApiResult<List<ReferencePlace>, CommonCode> getReferencePlace(PlaceCategory placeCategory) throws NoSuchMethodException;

    ApiResult<List<ReferencePlace>, CommonCode> getReferencePlaces() throws NoSuchMethodException;

    ApiResult<List<CountryMappingInfo>, CommonCode> getAllCountryMappingInfo() throws NoSuchMethodException;

    /**
     * Returns a single mapping chosen by place id; the overload below chooses it by PlaceCategory
     * instead.
     */
    ApiResult<CountryMappingInfo, CommonCode> getCountryMappingInfo(long placeId) throws NoSuchMethodException;

    ApiResult<CountryMappingInfo, CommonCode> getCountryMappingInfo(PlaceCategory placeCategory) throws NoSuchMethodException;
}
