/*
 * Carries one wake-up result read by contract key: an event state converted by
 * WakeupEventStateMapper, a timestamp and a confidence, defaulting to UNKNOWN and -1 so a
 * no-argument constructor exists.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

data class WakeTime constructor(
    @ContractKey(key = "wakeup_event_category")
    @ContractMapper(WakeupEventStateMapper::class)
    val wakeupEventState: WakeupEventState = WakeupEventState.UNKNOWN,
    @ContractKey(key = "wakeup_timestamp")
    val timestamp: Long = -1,
    @ContractKey(key = "confidence")
    val confidence: Float = -1f
)
