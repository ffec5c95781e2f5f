package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * One walking-while-using-the-phone activity change reported by the engine. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class SmombieEvent(
    @field:ContractKey(key = "activity_type")
    @field:ContractMapper(ActivityEventTypeMapper::class)
    var activityType: ActivityType = ActivityType.UNKNOWN,
    @field:ContractKey(key = "timestamp")
    var timestamp: Long = -1L
)
