package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredType
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredTypeMapper

/**
 * A change of the place the user is at. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class CurrentPlaceEvent(
    @field:ContractKey(key = "place_id")
    var placeId: Long = -1L,
    @field:ContractKey(key = "category")
    @field:ContractMapper(PlaceCategoryMapper::class)
    var category: PlaceCategory = PlaceCategory.UNKNOWN,
    @field:ContractKey(key = "registered_type")
    @field:ContractMapper(PlaceRegisteredTypeMapper::class)
    var registeredType: PlaceRegisteredType? = null,
    @field:ContractKey(key = "timestamp")
    var timestamp: Long = -1L
)
