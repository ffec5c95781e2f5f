/*
 * Holds start, end and analyzed times read from Bundle keys, each -1L if missing.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.sdk.common.ContractKey

data class SleepTimeStats(
    @ContractKey("start_time")
    val startTime: Long = -1L,

    @ContractKey("end_time")
    val endTime: Long = -1L,

    @ContractKey("analyzed_time")
    val analyzedTime: Long = -1L
)
