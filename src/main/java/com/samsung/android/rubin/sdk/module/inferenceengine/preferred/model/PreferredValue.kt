package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * A value (number, address) the user prefers for a category. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class PreferredValue(
    @field:ContractKey(key = "category")
    @field:ContractMapper(ValueCategoryTypeMapper::class)
    var category: ValueCategoryType? = null,
    @field:ContractKey(key = "value")
    var value: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
