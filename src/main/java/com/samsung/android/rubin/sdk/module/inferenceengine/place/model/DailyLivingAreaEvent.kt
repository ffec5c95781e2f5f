package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Entering or leaving the daily living area. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class DailyLivingAreaEvent(
    @field:ContractKey(key = "state")
    @field:ContractMapper(DailyLivingAreaStateMapper::class)
    var state: DailyLivingAreaState? = null,
    @field:ContractKey(key = "timestamp")
    var timestamp: Long = -1L
)
