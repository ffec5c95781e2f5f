package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * A connected device (e.g. Bluetooth) the user prefers. The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class PreferredDevice(
    @field:ContractKey(key = "device_type")
    @field:ContractMapper(DeviceTypeMapper::class)
    var deviceType: DeviceType? = null,
    @field:ContractKey(key = "device_name")
    var deviceName: String = "",
    @field:ContractKey(key = "address")
    var address: String = "",
    @field:ContractKey(key = "score")
    var score: Float = -1F
)
