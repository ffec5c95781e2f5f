package com.samsung.android.rubin.sdk.module.inferenceengine.driving.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * One driving state change reported by the engine. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class DrivingEvent(
    @field:ContractKey(key = "state")
    @field:ContractMapper(DrivingStateMapper::class)
    var drivingState: DrivingState = DrivingState.UNKNOWN,
    @field:ContractKey(key = "time")
    var timestamp: Long = -1L
)
