package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * One TPO (time, place, occasion) context change, from a row or a snapshot Bundle. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class TpoContextEvent(
    @field:ContractKey(key = "category")
    var category: String = "",
    @field:ContractKey(key = "subcategory")
    var subCategory: String = "",
    @field:ContractKey(key = "context")
    var context: String = "",
    @field:ContractKey(key = "confidence")
    var confidence: Float = -1F,
    @field:ContractKey(key = "timestamp")
    var timestamp: Long = -1L,
    /** True for the context whose change sent the snapshot broadcast. */
    @field:ContractKey(key = "is_triggered_context")
    @field:ContractMapper(IntToBooleanMapper::class)
    var isTriggeredContext: Boolean = false
)
