package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * The search categories the engine recommends for a keyword, best first, read from the Bundle its
 * provider call returns. The default makes the no-argument constructor the module creates it with.
 */
data class SFinderCategory(
    @field:ContractKey(key = "categories", isMandatory = true)
    var categories: List<String> = emptyList()
)
