package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * A change of country (home or abroad). The defaults mark a column the provider did not give and make the
 * no-argument constructor the modules create it with.
 */
data class CountryEvent(
    @field:ContractKey(key = "country_code")
    var countryCode: String = "",
    @field:ContractKey(key = "country_type")
    @field:ContractMapper(CountryTypeMapper::class)
    var countryType: CountryType? = null,
    @field:ContractKey(key = "timestamp")
    var timestamp: Long = -1L
)
