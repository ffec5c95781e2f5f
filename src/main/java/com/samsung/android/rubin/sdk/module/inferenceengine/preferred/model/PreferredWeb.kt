package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A web page or domain the user prefers, with its score. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class PreferredWeb(
    @field:ContractKey(key = "url")
    var url: String = "",
    @field:ContractKey(key = "domain")
    var domain: String = "",
    @field:ContractKey(key = "title")
    var title: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F,
    @field:ContractKey(key = "count")
    var count: Int = -1
)
