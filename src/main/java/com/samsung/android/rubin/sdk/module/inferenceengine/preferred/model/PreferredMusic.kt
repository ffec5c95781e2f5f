package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A music track the user prefers. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class PreferredMusic(
    @field:ContractKey(key = "title")
    var title: String = "",
    @field:ContractKey(key = "artist")
    var artist: String = "",
    @field:ContractKey(key = "album")
    var album: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
