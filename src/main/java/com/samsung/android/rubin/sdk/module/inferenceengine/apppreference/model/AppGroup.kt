package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A group of apps used together. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class AppGroup(
    @field:ContractKey(key = "group_id")
    var groupId: Long = -1L,
    @field:ContractKey(key = "package_names")
    var packageNames: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
