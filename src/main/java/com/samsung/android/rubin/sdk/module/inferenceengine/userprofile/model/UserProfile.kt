package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * One user profile entry (a category's key and value over a period). The defaults mark a column
 * the provider did not give and make the no-argument constructor the module creates it with.
 */
data class UserProfile(
    @field:ContractKey(key = "period")
    var period: String = "",
    @field:ContractKey(key = "category")
    var category: String = "",
    @field:ContractKey(key = "key")
    var key: String = "",
    @field:ContractKey(key = "value")
    var value: String = "",
    @field:ContractKey(key = "confidence")
    var confidence: Float = -1F
)
