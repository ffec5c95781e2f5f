package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * One TPO (time, place, occasion) context change, from a row or a snapshot Bundle. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class TpoContextEvent(
    @field:ContractKey(key = "context")
    var context: String = "",
    @field:ContractKey(key = "confidence")
    var confidence: Float = -1F,
    @field:ContractKey(key = "timestamp")
    var timestamp: Long = -1L
)
