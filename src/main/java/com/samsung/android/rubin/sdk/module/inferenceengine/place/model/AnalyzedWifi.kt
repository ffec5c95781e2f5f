package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * A Wi-Fi network the engine ties to a place. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class AnalyzedWifi(
    @field:ContractKey(key = "place_id")
    var placeId: Long = -1L,
    @field:ContractKey(key = "bssid")
    var bssid: String = "",
    @field:ContractKey(key = "ssid")
    var ssid: String = "",
    @field:ContractKey(key = "category")
    @field:ContractMapper(PlaceCategoryMapper::class)
    var category: PlaceCategory = PlaceCategory.UNKNOWN
)
