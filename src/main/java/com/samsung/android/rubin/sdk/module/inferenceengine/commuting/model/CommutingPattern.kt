/*
 * Holds a commuting pattern for one week type: work and home in and out times, a confidence, two
 * flags and an analysis time, each field tagged with a ContractKey name.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.common.WeekType
import com.samsung.android.rubin.sdk.common.WeekTypeMapper

/**
 * Numeric fields left out at construction default to -1 and flags to false. weekType defaults to
 * whatever WeekType.fromString returns for "UNKNOWN", and that default is evaluated on each
 * construction. Equality and copy cover all nine fields.
 */
data class CommutingPattern(
    @field:ContractKey(key = "week_type")
    @field:ContractMapper(WeekTypeMapper::class)
    val weekType: WeekType = WeekType.fromString("UNKNOWN"),
    @field:ContractKey(key = "work_in_time")
    val workInTime: Long = -1L,
    @field:ContractKey(key = "work_out_time")
    val workOutTime: Long = -1L,
    @field:ContractKey(key = "home_in_time")
    val homeInTime: Long = -1L,
    @field:ContractKey(key = "home_out_time")
    val homeOutTime: Long = -1L,
    @field:ContractKey(key = "confidence")
    val confidence: Float = -1F,
    @field:ContractKey(key = "is_confident")
    @field:ContractMapper(IntToBooleanMapper::class)
    val isConfident: Boolean = false,
    @field:ContractKey(key = "is_enough_sampling")
    @field:ContractMapper(IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false,
    @field:ContractKey(key = "analyzed_time")
    val analyzedTime: Long = -1L
)
