package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * A car (Bluetooth device) the engine found. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class Car(
    @field:ContractKey(key = "name")
    var name: String = "",
    @field:ContractKey(key = "address")
    var address: String = "",
    @field:ContractKey(key = "confidence")
    var confidence: Float = -1F
)
