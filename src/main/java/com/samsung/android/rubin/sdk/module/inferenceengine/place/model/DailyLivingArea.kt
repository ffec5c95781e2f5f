package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * The area the user lives their daily life in. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class DailyLivingArea(
    @field:ContractKey(key = "latitude")
    var latitude: Double = -1.0,
    @field:ContractKey(key = "longitude")
    var longitude: Double = -1.0,
    @field:ContractKey(key = "radius")
    var radius: Float = -1F
)
