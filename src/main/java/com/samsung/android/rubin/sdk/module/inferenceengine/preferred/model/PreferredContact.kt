package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * A contact the user prefers, by way of contact. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class PreferredContact(
    @field:ContractKey(key = "contact_id")
    var contactId: Long = -1L,
    @field:ContractKey(key = "call_type")
    @field:ContractMapper(CallTypeMapper::class)
    var callType: CallType? = null,
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
