/*
 * Holds a sleep pattern read from a provider Bundle through ContractKey names. WeekTypeMapper
 * converts week_type, and IntToBooleanMapper turns the two integer flags into booleans. Every
 * property has a default, so a field missing from the Bundle keeps -1, false or UNKNOWN.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.common.WeekType
import com.samsung.android.rubin.sdk.common.WeekTypeMapper

data class SleepPattern(
    @ContractKey("week_type")
    @ContractMapper(WeekTypeMapper::class)
    val weekType: WeekType = WeekType.fromString("UNKNOWN"),

    @ContractKey("bedtime")
    val bedTime: Long = -1L,

    @ContractKey("wakeup_time")
    val wakeupTime: Long = -1L,

    @ContractKey("confidence")
    val confidence: Float = -1f,

    @ContractKey("is_confident")
    @ContractMapper(IntToBooleanMapper::class)
    val isConfident: Boolean = false,

    @ContractKey("is_enough_sampling")
    @ContractMapper(IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
