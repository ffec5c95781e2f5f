/*
 * Holds commuting time statistics as five Long fields, each tagged with a ContractKey name and set
 * to -1 when left out at construction. Unlike CommutingPattern, it has no confidence, flags or
 * week type.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractKey

data class CommutingTimeStats(
    @field:ContractKey(key = "work_in_time")
    val workInTime: Long = -1L,
    @field:ContractKey(key = "work_out_time")
    val workOutTime: Long = -1L,
    @field:ContractKey(key = "home_in_time")
    val homeInTime: Long = -1L,
    @field:ContractKey(key = "home_out_time")
    val homeOutTime: Long = -1L,
    @field:ContractKey(key = "analyzed_time")
    val analyzedTime: Long = -1L
)
