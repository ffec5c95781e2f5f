package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A search category the engine recommends for a keyword. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class SFinderCategory(
    @field:ContractKey(key = "category")
    var category: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
