/*
 * Holds one commuting-time result: a CommutingTimeState, start, end and base times, a confidence
 * and a sampling flag, each field tagged with a ContractKey name.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * The state and the flag also name ContractMapper classes. Fields left out at construction default
 * to -1, UNKNOWN or false.
 */
data class CommutingTimeEvent(
    @field:ContractKey(key = "commuting_event_category")
    @field:ContractMapper(CommutingTimeStateMapper::class)
    val commutingTimeState: CommutingTimeState = CommutingTimeState.UNKNOWN,
    @field:ContractKey(key = "start_time")
    val startTime: Long = -1L,
    @field:ContractKey(key = "end_time")
    val endTime: Long = -1L,
    @field:ContractKey(key = "base_time")
    val baseTime: Long = -1L,
    @field:ContractKey(key = "confidence")
    val confidence: Float = -1F,
    @field:ContractKey(key = "is_enough_sampling")
    @field:ContractMapper(IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
