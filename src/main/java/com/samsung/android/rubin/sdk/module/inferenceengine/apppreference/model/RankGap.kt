package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * How far an app's rank moved. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class RankGap(
    @field:ContractKey(key = "package_name")
    var packageName: String = "",
    @field:ContractKey(key = "rank_gap")
    var rankGap: Int = 0
)
