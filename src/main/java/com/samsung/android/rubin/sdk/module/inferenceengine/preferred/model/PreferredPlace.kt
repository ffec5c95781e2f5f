package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A place the user prefers. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class PreferredPlace(
    @field:ContractKey(key = "place_id")
    var placeId: Long = -1L,
    @field:ContractKey(key = "name")
    var name: String = "",
    @field:ContractKey(key = "latitude")
    var latitude: Double = -1.0,
    @field:ContractKey(key = "longitude")
    var longitude: Double = -1.0,
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
