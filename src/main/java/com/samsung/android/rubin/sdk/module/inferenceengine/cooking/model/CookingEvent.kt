/*
 * Holds one cooking-event row. Each field is bound to a provider column through ContractKey, and
 * the state column is converted by CookingStateMapper. The defaults, -1 or UNKNOWN, remain when a
 * column is absent or cannot be parsed.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

data class CookingEvent(
        @field:ContractKey(key = "state")
        @field:ContractMapper(CookingStateMapper::class)
        val cookingState: CookingState = CookingState.UNKNOWN,
        @field:ContractKey(key = "timestamp")
        val timestamp: Long = -1L,
        @field:ContractKey(key = "expired_time")
        val expiredTime: Long = -1L,
        @field:ContractKey(key = "confidence")
        val confidence: Float = -1F
)
