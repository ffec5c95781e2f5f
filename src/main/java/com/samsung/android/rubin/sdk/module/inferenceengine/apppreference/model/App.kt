package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * An app the user prefers, with its rank and score. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class App(
    @field:ContractKey(key = "package_name")
    var packageName: String = "",
    @field:ContractKey(key = "component_name")
    var componentName: String = "",
    @field:ContractKey(key = "rank")
    var rank: Int = -1,
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
