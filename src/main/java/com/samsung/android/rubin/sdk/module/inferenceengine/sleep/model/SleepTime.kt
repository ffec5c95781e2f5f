/*
 * Holds a sleep time event that is filled from Bundle keys. SleepTimeEventStateMapper converts the
 * event category into the enum. Times default to -1L and confidence to -1f when absent.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

data class SleepTime(
    @ContractKey("sleep_event_category")
    @ContractMapper(SleepTimeEventStateMapper::class)
    val sleepTimeEvent: SleepTimeEventState = SleepTimeEventState.UNKNOWN,

    @ContractKey("start_time")
    val startTime: Long = -1L,

    @ContractKey("end_time")
    val endTime: Long = -1L,

    @ContractKey("base_time")
    val baseTime: Long = -1L,

    @ContractKey("confidence")
    val confidence: Float = -1f
)
