package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredType
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredTypeMapper

/**
 * A place the user registered (home, work, ...). The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class ReferencePlace(
    @field:ContractKey(key = "place_id")
    var placeId: Long = -1L,
    @field:ContractKey(key = "category")
    @field:ContractMapper(PlaceCategoryMapper::class)
    var category: PlaceCategory = PlaceCategory.UNKNOWN,
    @field:ContractKey(key = "name")
    var name: String = "",
    @field:ContractKey(key = "registered_type")
    @field:ContractMapper(PlaceRegisteredTypeMapper::class)
    var registeredType: PlaceRegisteredType? = null,
    @field:ContractKey(key = "latitude")
    var latitude: Double = -1.0,
    @field:ContractKey(key = "longitude")
    var longitude: Double = -1.0
)
