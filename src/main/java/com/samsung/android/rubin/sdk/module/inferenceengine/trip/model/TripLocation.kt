/*
 * Holds one timestamped position with its time zone ID, each property tagged with its ContractKey
 * column name.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * With all defaults, the class can be built with no arguments, and NaN coordinates can't equal a
 * real position.
 */
data class TripLocation(@ContractKey(key = "latitude")
                        val latitude: Double = Double.NaN,
                        @ContractKey(key = "longitude")
                        val longitude: Double = Double.NaN,
                        @ContractKey(key = "timestamp")
                        val timestamp: Long = -1,
                        @ContractKey(key = "timezone_id")
                        val timezone: String = "UNKNOWN"
)
