/*
 * Holds one commuting result as an immutable data class. Each field carries a ContractKey name,
 * and the state and sampling flag also name ContractMapper classes. A field left out at
 * construction takes -1, UNKNOWN or false.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

data class CommutingEvent(
    @field:ContractKey(key = "commuting_category")
    @field:ContractMapper(CommutingStateMapper::class)
    val commutingState: CommutingState = CommutingState.UNKNOWN,
    @field:ContractKey(key = "timestamp")
    val timestamp: Long = -1L,
    @field:ContractKey(key = "confidence")
    val confidence: Float = -1F,
    @field:ContractKey(key = "confidence_by_visit_pattern")
    val confidenceByVisitPattern: Float = -1F,
    @field:ContractKey(key = "is_enough_sampling")
    @field:ContractMapper(IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
