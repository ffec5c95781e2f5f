/*
 * Declares the trip event API of queries and a change listener; tripEventModules lists
 * V10TripEventModule as its one implementation.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.event

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.model.TripEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.model.TripLocation

/** Trip events and the locations of a trip. */
interface TripEventModule : UsingUri {
    fun getTripEvents(): ApiResult<List<TripEvent>, CommonCode>

    fun getTripEvents(startTime: Long): ApiResult<List<TripEvent>, CommonCode>

    /**
     * The event type is nullable, so a success may carry null instead of an event.
     */
    fun getLastTripEvent(): ApiResult<TripEvent?, CommonCode>

    /**
     * Locations are fetched for one trip at a time, by its id.
     */
    fun getTripLocations(tripId: Long): ApiResult<List<TripLocation>, CommonCode>

    /**
     * The callback takes no arguments; event data comes from the getters.
     */
    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}

/** The trip event modules, one per engine version they need. */
val tripEventModules: List<Class<out TripEventModule>> = listOf(V10TripEventModule::class.java)
