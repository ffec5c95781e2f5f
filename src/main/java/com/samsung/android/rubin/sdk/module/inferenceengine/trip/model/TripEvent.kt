/*
 * Holds one trip record. Each property's ContractKey names its source column, and state, type and
 * the category list also name a ContractMapper class that converts the raw value.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Every parameter has a default (-1, -1F, "UNKNOWN" or an UNKNOWN entry), so the JVM class also
 * gets a no-argument constructor.
 */
data class TripEvent(
        @ContractKey(key = "_id")
        val id: Long = -1,
        @ContractKey(key = "event_state")
        @ContractMapper(TripEventStateMapper::class)
        val state: TripState = TripState.UNKNOWN,
        @ContractKey(key = "trip_type")
        @ContractMapper(TripTypeMapper::class)
        val type: TripType = TripType.UNKNOWN,
        @ContractKey(key = "visited_country_codes")
        val visitedCountryCodes: String = "UNKNOWN",
        @ContractKey(key = "start_time")
        val startTime: Long = -1,
        @ContractKey(key = "end_time")
        val endTime: Long = -1,
        @ContractKey(key = "confidence")
        val confidence: Float = -1F,
        @ContractKey(key = "trip_categories")
        @ContractMapper(TripCategoriesMapper::class)
        val tripCategoryList: List<TripCategory> = listOf(TripCategory.UNKNOWN)
)
