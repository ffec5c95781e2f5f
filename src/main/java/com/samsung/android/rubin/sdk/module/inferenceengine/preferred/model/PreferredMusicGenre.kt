package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A music genre the user prefers. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class PreferredMusicGenre(
    @field:ContractKey(key = "genre")
    var genre: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
